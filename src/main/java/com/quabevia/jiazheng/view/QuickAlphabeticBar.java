/*
 * Splits its height into 27 equal cells, one per letter, and uses the same split both to draw the
 * letters and to turn a touch's y into a letter index. touchedIndex links the two: a touch sets
 * it, onDraw paints that letter in the highlight paint, and lifting or cancelling resets it to -1.
 * Without a list or index map, a touch still highlights the letter and shows the overlay; without
 * init, the overlay is skipped.
 */
package com.quabevia.jiazheng.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Side bar of the section letters "#" and A to Z beside a contact list. Touching or dragging over
 * a letter scrolls the list to the first row of that letter (the position setAlphaIndexer gives)
 * and shows the letter large in the middle of the screen until the finger lifts.
 */
public class QuickAlphabeticBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private ListView listView;
    private HashMap<String, Integer> alphaIndexer;
    private TextView letterOverlay;
    /**
     * 0 means unset, and barHeight then falls back to the view's own inner height.
     */
    private int hight;
    /**
     * -1 while no finger is on the bar, so no letter is highlighted.
     */
    private int touchedIndex = -1;
    private final Paint letterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint touchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        letterPaint.setTextAlign(Paint.Align.CENTER);
        letterPaint.setTextSize(12 * scaledDensity);
        letterPaint.setColor(0xFF666666);
        touchedPaint.setTextAlign(Paint.Align.CENTER);
        touchedPaint.setTextSize(12 * scaledDensity);
        touchedPaint.setColor(0xFFFF8C00);
        touchedPaint.setFakeBoldText(true);
    }

    /**
     * Adds, once, the large letter shown in the middle of the activity while the bar is touched.
     */
    public void init(Activity activity) {
        // A second call returns at once, so the overlay is added to the activity only once per
        // bar.
        if (letterOverlay != null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (80 * density);
        letterOverlay = new TextView(activity);
        letterOverlay.setGravity(Gravity.CENTER);
        letterOverlay.setTextSize(36);
        letterOverlay.setTextColor(0xFFFFFFFF);
        letterOverlay.setBackgroundColor(0x99000000);
        letterOverlay.setVisibility(View.GONE);
        // FrameLayout params with CENTER gravity put the 80 dp square in the middle of the
        // activity's content area, above the views already there.
        activity.addContentView(letterOverlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Height the letters are spread over; the view's own height is used while this is 0.
     */
    public void setHight(int hight) {
        this.hight = hight;
    }

    /**
     * Section letter to the list position of its first row.
     */
    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    private int barHeight() {
        // A set hight replaces the measured height but still starts at the top padding, so touches
        // and drawn letters use the same cells either way.
        return hight > 0 ? hight : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = barHeight();
        if (height <= 0) {
            // Before layout, or when the padding is taller than the view, touches are not
            // consumed.
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Lifting or cancelling clears the highlight and hides the overlay, and the event is
            // still consumed.
            touchedIndex = -1;
            if (letterOverlay != null) {
                letterOverlay.setVisibility(View.GONE);
            }
            invalidate();
            return true;
        }
        // Touch y is taken relative to the top padding and scaled to 27 cells. With a height of
        // 540 each cell is 20 px, so 45 px down gives index 2, "B".
        int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // Clamping lets a drag above or below the bar still select "#" or "Z".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Only a change of letter updates the overlay and the list, so a drag within one cell does
        // not call setSelection again.
        if (index != touchedIndex) {
            touchedIndex = index;
            String letter = LETTERS[index];
            if (letterOverlay != null) {
                letterOverlay.setText(letter);
                letterOverlay.setVisibility(View.VISIBLE);
            }
            // A letter missing from the map still shows in the overlay but leaves the list where
            // it is.
            if (alphaIndexer != null && listView != null && alphaIndexer.containsKey(letter)) {
                listView.setSelection(alphaIndexer.get(letter));
            }
            invalidate();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = letterPaint.getFontMetrics();
        float letterHeight = metrics.descent - metrics.ascent;
        // Width is the wide letter W plus one line height of margin.
        int wantedWidth = (int) Math.ceil(letterPaint.measureText("W") + letterHeight)
                + getPaddingLeft() + getPaddingRight();
        // Each letter gets 1.5 line heights when the parent lets the bar size itself.
        int wantedHeight = (int) Math.ceil(letterHeight * 1.5f * LETTERS.length)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = barHeight();
        if (height <= 0) {
            return;
        }
        float cellHeight = height / (float) LETTERS.length;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = letterPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            float cy = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // Offsetting the cell centre by half the ascent-plus-descent sum centres each letter's
            // glyph box vertically in its cell.
            float baseline = cy - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(LETTERS[i], cx, baseline, i == touchedIndex ? touchedPaint : letterPaint);
        }
    }
}
