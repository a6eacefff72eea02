/*
 * Paints a filled bubble shape behind the children of a LinearLayout: a rounded rectangle with a
 * triangular arrow on the left, top, right or bottom edge, or a square-cornered rectangle that may
 * have a V notch cut into its right edge. The constructor reads the sizes and side from XML before
 * creating the paints, and the dp defaults in the field initializers apply when an attribute is
 * absent. Each onDraw rebuilds the path from the padded bounds, picks a builder by arrowSide and
 * fills it; setConcave alters only the rectangle mode and asks for a redraw.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.garroza.base.utils.Log;
import com.quabevia.jiazheng.R;

public class TriangleLinearLayout extends LinearLayout {

    /**
     * Sizes are pixels, converted once from dp at construction; with density 2, 10dp becomes 20px.
     */
    private int cornerRadius = dpToPx(10);
    private int arrowStart = dpToPx(40);
    private int arrowDepth = dpToPx(20);
    private int arrowHeight = dpToPx(20);
    private int arrowOffset = 0;
    /**
     * Chooses the shape in onDraw: 0 left, 1 top, 2 right, 3 bottom, 4 rectangle; any other value
     * leaves the path empty, so nothing is filled.
     */
    private int arrowSide = 0;
    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    private Paint strokePaint;
    private Paint fillPaint;
    private Shader fillShader;
    /**
     * Read only by buildRectPath and the guide lines in onDraw, so it has no effect unless
     * arrowSide is 4.
     */
    private boolean concave;

    public TriangleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaints();
    }

    public void setConcave(boolean concave){
        this.concave = concave;
        // Needed because the field is read only while drawing; without it the shape stays as it
        // was until something else redraws the view.
        invalidate();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null){
            // The indices passed below are positions within that styleable array, so they must
            // follow its attribute order.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BubbleImageView);

            // getDimension already returns pixels; the cast drops the fraction, and an absent
            // attribute keeps the dp default.
            cornerRadius = (int) a.getDimension(4, cornerRadius);
            arrowHeight = (int) a.getDimension(2, arrowHeight);
            arrowOffset = (int) a.getDimension(3, arrowOffset);
            arrowStart = (int) a.getDimension(0, arrowStart);
            arrowDepth = (int) a.getDimension(1, arrowDepth);
            arrowSide = a.getInt(7, arrowSide);

            // Returns the TypedArray to the shared pool; it must not be read after this.
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses local coordinates, since right minus left is the width, inset by padding, so with
        // 8px padding on a 200px-wide view the shape spans x 8 to 192.
        RectF viewRect = new RectF(getPaddingLeft(), getPaddingTop(),
                getRight()-getLeft() - getPaddingRight(),
                getBottom()-getTop() - getPaddingBottom());
        Path path = new Path();

        if (arrowSide == 0){
            buildLeftArrowPath(viewRect, path);
        }else if (arrowSide == 1){
            buildTopArrowPath(viewRect, path);
        }else if (arrowSide == 2){
            buildRightArrowPath(viewRect, path);
        }else if (arrowSide == 3){
            buildBottomArrowPath(viewRect, path);
        }else if (arrowSide == 4){
            buildRectPath(viewRect, path);
        }

        canvas.drawPath(path, fillPaint);

        //辅助线
        if (arrowSide == 4 && concave){
            // Draws the two edges of the notch over the fill in the stroke colour, starting from
            // the notch's upper and lower ends on the right edge.
            canvas.drawLine(viewRect.right, viewRect.top + arrowStart,
                    viewRect.right - arrowDepth, arrowStart - arrowOffset, strokePaint);
            canvas.drawLine(viewRect.right - arrowDepth, arrowStart - arrowOffset,
                    viewRect.right, viewRect.top + arrowStart + arrowHeight, strokePaint);
        }
    }

    public void buildRightArrowPath(RectF viewRect, Path path){
        path.moveTo(cornerRadius, viewRect.top);
        path.lineTo(viewRect.width()-arrowHeight, viewRect.top);
        // When an arc does not begin at the current point, arcTo first adds a straight line to it,
        // so each corner joins its edge without an explicit lineTo.
        path.arcTo(new RectF(viewRect.right-cornerRadius*2 - arrowDepth, viewRect.top,
                viewRect.right - arrowDepth, cornerRadius*2+viewRect.top), 270, 90);

        // The arrow's base lies on the line x = right - arrowDepth, from y = arrowStart to
        // arrowStart + arrowHeight, and the tip sits at the right edge, offset up by arrowOffset;
        // arrowStart is measured from y 0, not from the top padding.
        path.lineTo(viewRect.right - arrowDepth, arrowStart);
        path.lineTo(viewRect.right, arrowStart - arrowOffset);
        path.lineTo(viewRect.right - arrowDepth, arrowStart + arrowHeight);
        path.lineTo(viewRect.right-arrowDepth, viewRect.height()-cornerRadius);

        path.arcTo(new RectF(viewRect.right-cornerRadius*2 - arrowDepth, viewRect.bottom- cornerRadius*2,
                viewRect.right - arrowDepth, viewRect.bottom), 0, 90);
        path.lineTo(viewRect.left, viewRect.bottom);

        path.arcTo(new RectF(viewRect.left, viewRect.bottom - cornerRadius * 2,
                cornerRadius*2+viewRect.left, viewRect.bottom), 90, 90);

        path.lineTo(viewRect.left, viewRect.top);

        path.arcTo(new RectF(viewRect.left, viewRect.top,
                cornerRadius*2+viewRect.left, cornerRadius*2+viewRect.top), 180, 90);
        path.close();
    }

    public void buildLeftArrowPath(RectF viewRect, Path path) {
        // The body starts arrowDepth in from the left, leaving that strip for the arrow.
        path.moveTo(cornerRadius + arrowDepth, viewRect.top);
        path.lineTo(viewRect.width(), viewRect.top);

        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.top, viewRect.right, cornerRadius*2+viewRect.top), 270, 90);


        path.lineTo(viewRect.right, viewRect.top);
        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.bottom-cornerRadius*2, viewRect.right, viewRect.bottom), 0, 90);
        path.lineTo(viewRect.left + arrowDepth, viewRect.bottom);

        path.arcTo(new RectF(arrowDepth + viewRect.left, viewRect.bottom - cornerRadius*2,
                cornerRadius*2+viewRect.left+ arrowDepth, viewRect.bottom), 90, 90);

        // The edge is traced upward, so the lower base corner comes first. With arrowStart 80,
        // arrowHeight 40, arrowDepth 40 and arrowOffset 0, the base runs from y 120 to 80 at x =
        // left + 40 and the tip is at (left, 80).
        path.lineTo(viewRect.left + arrowDepth, arrowStart + arrowHeight);
        path.lineTo(viewRect.left, arrowStart - arrowOffset);
        path.lineTo(viewRect.left + arrowDepth, arrowStart);
        path.lineTo(viewRect.left + arrowDepth, viewRect.top);
        path.arcTo(new RectF(arrowDepth + viewRect.left, viewRect.top,
                cornerRadius*2+viewRect.left+ arrowDepth, cornerRadius*2+viewRect.top), 180, 90);

        path.close();
    }

    public void buildBottomArrowPath(RectF viewRect, Path path){
        path.moveTo(cornerRadius, viewRect.top);
        path.lineTo(viewRect.width(), viewRect.top);
        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.top, viewRect.right,
                cornerRadius*2+viewRect.top), 270, 90);

        path.lineTo(viewRect.right, viewRect.top);
        // The body ends arrowHeight above the bottom, so here arrowHeight is how far the arrow
        // sticks out and arrowDepth is the width of its base.
        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.bottom - arrowHeight-cornerRadius*2,
                viewRect.right, viewRect.bottom-arrowHeight), 0, 90);

        // Measured from the right edge: with right 300, arrowStart 80, arrowDepth 40 and
        // arrowHeight 40, the base spans x 180 to 220 at bottom - 40, and with offset 0 the tip is
        // at (220, bottom).
        path.lineTo(viewRect.right - arrowStart, viewRect.bottom - arrowHeight);
        path.lineTo(viewRect.right - arrowStart + arrowOffset, viewRect.bottom);
        path.lineTo(viewRect.right - arrowStart - arrowDepth, viewRect.bottom - arrowHeight);
        path.lineTo(cornerRadius*2, viewRect.bottom-arrowHeight);

        path.arcTo(new RectF(viewRect.left, viewRect.bottom-cornerRadius*2 - arrowHeight,
                cornerRadius*2+viewRect.left, viewRect.bottom-arrowHeight), 90, 90);

        path.lineTo(viewRect.left,viewRect.top);
        path.arcTo(new RectF(viewRect.left, viewRect.top, cornerRadius*2 + viewRect.left, cornerRadius * 2
                + viewRect.top), 180, 90);
        path.close();
    }

    public void buildTopArrowPath(RectF viewRect, Path path){
        // The body top is moved down by arrowHeight; the base spans left + arrowStart to left +
        // arrowStart + arrowDepth, and a positive arrowOffset moves the tip left.
        path.moveTo(viewRect.left+cornerRadius, viewRect.top+arrowHeight);
        path.lineTo(viewRect.left + arrowStart, viewRect.top + arrowHeight);
        path.lineTo(viewRect.left + arrowStart - arrowOffset, viewRect.top);
        path.lineTo(viewRect.left + arrowStart + arrowDepth, viewRect.top + arrowHeight);

        path.lineTo(viewRect.width(), viewRect.top + arrowHeight);
        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.top + arrowHeight,
                viewRect.right, cornerRadius*2+viewRect.top + arrowHeight), 270, 90);

        path.lineTo(viewRect.right, viewRect.bottom - cornerRadius);
        path.arcTo(new RectF(viewRect.right-cornerRadius*2, viewRect.bottom -cornerRadius*2,
                viewRect.right, viewRect.bottom), 0, 90);
        path.lineTo(viewRect.left + arrowDepth, viewRect.bottom);

        path.arcTo(new RectF(viewRect.left, viewRect.bottom-cornerRadius*2,
                cornerRadius*2+viewRect.left, viewRect.bottom), 90, 90);

        path.lineTo(viewRect.left, viewRect.top+arrowHeight);
        path.arcTo(new RectF(viewRect.left, viewRect.top + arrowHeight, cornerRadius*2+viewRect.left, cornerRadius*2+viewRect.top +
                arrowHeight), 180, 90);
        path.close();
    }

    public void buildRectPath(RectF viewRect, Path path){
        // The notch is cut inward from the right edge: it spans y arrowStart to arrowStart +
        // arrowHeight and reaches arrowDepth pixels in; this mode has no rounded corners.
        if (concave){
            /**
             * 构建矩形路径
             */
            //左上角
            path.moveTo(viewRect.left, viewRect.top);
            path.lineTo(viewRect.right, viewRect.top);
            path.lineTo(viewRect.right, arrowStart);
            path.lineTo(viewRect.right - arrowDepth, arrowStart - arrowOffset);
            path.lineTo(viewRect.right, arrowStart + arrowHeight);
            path.lineTo(viewRect.right, viewRect.bottom);
            path.lineTo(viewRect.left, viewRect.bottom);
            path.lineTo(viewRect.left, viewRect.top);
        }else{
            //左上角
            path.moveTo(viewRect.left, viewRect.top);
            path.lineTo(viewRect.right, viewRect.top);
            path.lineTo(viewRect.right, viewRect.bottom);
            path.lineTo(viewRect.left, viewRect.bottom);
            path.lineTo(viewRect.left, viewRect.top);
        }
        path.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Logging only; the path is rebuilt on every draw, so a size change needs no other
        // handling here.
        Log.d("onSizeChanged:"+w +","+h +","+oldw +","+ oldh);
    }

    private void initPaints() {
        fillShader = new Shader();

        // bubble
        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.top_line));
        fillPaint.setAntiAlias(true);
        fillPaint.setShader(fillShader);
        // FILL_AND_STROKE with the default stroke width of 0 adds a hairline outline on the path
        // edge.
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //辅助线
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.index_title_color));
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Width is in pixels, not dp, so the guide lines stay 1px thick on every density.
        strokePaint.setStrokeWidth(1);
    }

    private int dpToPx(int dp) {
        // Multiplies by the display density and truncates, so 10dp at density 2.75 gives 27.5,
        // stored as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }
}
