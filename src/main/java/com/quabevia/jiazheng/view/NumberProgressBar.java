/*
 * Keeps max above zero and progress clamped into 0..max, and setMax pulls progress down when max
 * drops below it. onDraw lays out one line inside the padding from left to right: the reached bar,
 * a gap, the percentage text, a gap, then the unreached bar. The text width and its two gaps are
 * taken out of the length the reached bar can cover.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part: the
 * reached bar, then "42%", then the rest of the bar.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(0xFFFF8C00);
        unreachedPaint.setColor(0xFFCCCCCC);
        textPaint.setColor(0xFFFF8C00);
        textPaint.setTextSize(12 * scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            // Non-positive values are ignored, which keeps max from being zero in the divisions in
            // onDraw.
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is the taller of the text line and the bar, since both share one centre line.
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        int wanted = Math.max(textHeight, (int) Math.ceil(barHeight)) + getPaddingTop() + getPaddingBottom();
        // Width takes the spec's size whatever its mode, so with wrap_content the bar fills the
        // width it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float width = right - left;
        if (width <= 0) {
            return;
        }
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 100L makes the product a long, so a large progress times 100 cannot overflow int. The
        // cast truncates, so 2 of 3 shows 66%.
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = textPaint.measureText(text);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the text's ascent-to-descent box is centred on the bar.
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;

        // Only the width left after the text and its two gaps scales with progress. With a width
        // of 300, text 30 wide, gaps of 6 and progress 50 of 100, reachedEnd is left + 129.
        float reachedEnd = left + (width - textWidth - 2 * textOffset) * progress / max;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At 0 the text starts at the left edge, with no gap before it.
        float textStart = progress == 0 ? left : reachedEnd + textOffset;
        canvas.drawText(text, textStart, baseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At max, unreachedStart lands exactly on right, so no unreached bar is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
