/*
 * Keeps two numbers, the dot count read from the attached flow and the index of the filled dot,
 * and redraws whenever either changes. setViewFlow and onSwitched refresh the count before using
 * it, so a change in the flow's number of views resizes the row through requestLayout. onScrolled
 * only moves the filled dot and relies on the count already set. Positions from both callbacks are
 * folded into 0..dotCount-1 by a modulo.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewFlow, one per real page, with the dot of the page in view filled.
 * The filled dot moves as soon as a drag passes half a page.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private ViewFlow viewFlow;
    private int currentPosition = 0;
    private int dotCount = 0;
    private final float radius;
    private final float spacing;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp, a 3 dp radius and an 8 dp gap between dot edges. On a density of 2 each
        // dot is 12 px wide and dot centres are 28 px apart.
        radius = 3 * density;
        spacing = 8 * density;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(0xFFFFFFFF);
        inactivePaint.setStyle(Paint.Style.FILL);
        // Half-transparent white marks the dots of pages not in view.
        inactivePaint.setColor(0x80FFFFFF);
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        this.viewFlow = view;
        updateCount();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        updateCount();
        if (dotCount > 0) {
            // A position past the count wraps, so with 4 dots position 5 fills dot 1. With no dots
            // the old index is kept.
            currentPosition = position % dotCount;
        }
        invalidate();
    }

    /**
     * h is the flow's scroll as if page p were at p widths of the flow.
     */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        if (viewFlow == null || viewFlow.getWidth() == 0 || dotCount == 0) {
            return;
        }
        // Rounding is what moves the dot at half a page. With a width of 400, h = 599 gives
        // 1.4975, which rounds to 1, while h = 600 gives 2.
        int position = Math.round(h / (float) viewFlow.getWidth());
        // The double modulo keeps negative scrolls in range. With 4 dots, -1 % 4 is -1, adding 4
        // gives 3, and 3 % 4 stays 3.
        position = ((position % dotCount) + dotCount) % dotCount;
        if (position != currentPosition) {
            currentPosition = position;
            invalidate();
        }
    }

    private void updateCount() {
        int count = viewFlow == null ? 0 : viewFlow.getViewsCount();
        if (count != dotCount) {
            dotCount = count;
            // Resets the filled dot when the count shrinks below it, so the index stays within the
            // dots onDraw paints.
            if (currentPosition >= dotCount) {
                currentPosition = 0;
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The max guard keeps zero dots from measuring a negative row width. onDraw needs no guard
        // because it returns early on zero.
        int rowWidth = (int) Math.ceil(dotCount * 2 * radius + Math.max(0, dotCount - 1) * spacing);
        int width = resolveSize(rowWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount == 0) {
            return;
        }
        float rowWidth = dotCount * 2 * radius + (dotCount - 1) * spacing;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Centres the row inside the padding. If the view is narrower than the row, left falls
        // before the padding and the outer dots are clipped.
        float left = getPaddingLeft() + (innerWidth - rowWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < dotCount; i++) {
            float cx = left + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == currentPosition ? activePaint : inactivePaint);
        }
    }
}
