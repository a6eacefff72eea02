/*
 * Holds a progress from 0 to 360 and two strings; each setter clamps the value or turns null into
 * an empty string, then asks for a redraw. onDraw derives everything from the current size on each
 * pass. The ring's radius comes from the smaller inner side, the arc's sweep from progress, and
 * the two text lines are centred as one block on the ring's centre. Nothing is drawn when the
 * padding leaves no room for a ring.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc, drawn clockwise from the top, shows progress out of getProgressMax(), with
 * two lines of text in its middle: the solid value (a larger line) above the line value.
 */
public class CircleSeekBar extends View {

    /**
     * One progress unit is one degree of arc, so a progress of 90 fills a quarter of the ring.
     */
    private static final int PROGRESS_MAX = 360;

    private int progress = 0;
    private String solidValue = "";
    private String lineValue = "";

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float ringWidth;
    private final int defaultSize;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Text sizes use scaledDensity so they follow the user's font scale, while the ring width
        // and default size use density.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        ringWidth = 6 * density;
        // onMeasure asks for this size; resolveSize keeps it under wrap_content and cuts it to any
        // smaller AT_MOST limit.
        defaultSize = (int) (180 * density);

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(0xFFE5E5E5);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFFFF8C00);

        solidPaint.setTextAlign(Paint.Align.CENTER);
        solidPaint.setTextSize(18 * scaledDensity);
        solidPaint.setColor(0xFF333333);

        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTextSize(15 * scaledDensity);
        linePaint.setColor(0xFF999999);
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressMax() {
        return PROGRESS_MAX;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so -5 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(PROGRESS_MAX, progress));
        invalidate();
    }

    public void setSolidValue(String solidValue) {
        this.solidValue = solidValue == null ? "" : solidValue;
        invalidate();
    }

    public void setLineValue(String lineValue) {
        this.lineValue = lineValue == null ? "" : lineValue;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + innerWidth / 2f;
        float cy = getPaddingTop() + innerHeight / 2f;
        // The stroke reaches half its width beyond the radius, so subtracting the whole width
        // leaves another half-width between the ring and the padding. A 360 px inner square with
        // ringWidth 18 gives a radius of 162.
        float radius = Math.min(innerWidth, innerHeight) / 2f - ringWidth;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start of -90 puts zero at twelve o'clock, and the positive sweep grows clockwise. For
        // example, a progress of 270 sweeps to nine o'clock.
        canvas.drawArc(arcRect, -90, 360f * progress / PROGRESS_MAX, false, arcPaint);

        Paint.FontMetrics solidMetrics = solidPaint.getFontMetrics();
        Paint.FontMetrics lineMetrics = linePaint.getFontMetrics();
        float gap = ringWidth;
        float solidHeight = solidMetrics.descent - solidMetrics.ascent;
        float lineHeight = lineMetrics.descent - lineMetrics.ascent;
        // The block is the solid line, a gap equal to the ring width, then the line value; top is
        // where the solid line's ascent begins. Subtracting the ascent, which is negative, turns
        // that top edge into a baseline.
        float top = cy - (solidHeight + gap + lineHeight) / 2;
        canvas.drawText(solidValue, cx, top - solidMetrics.ascent, solidPaint);
        // The lower baseline sits below the solid line's full height and the gap, plus this line's
        // own ascent.
        canvas.drawText(lineValue, cx, top + solidHeight + gap - lineMetrics.ascent, linePaint);
    }
}
