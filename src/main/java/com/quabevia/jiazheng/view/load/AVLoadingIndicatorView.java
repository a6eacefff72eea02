/*
 * A view that draws an animated loading indicator, handing both drawing and animation to a
 * BaseIndicatorController picked from the indicatorType attribute; the paint color comes from the
 * indicator color attribute. The controller's animators are created on the first layout, once the
 * view has a size for them to read. They are then started, ended or cancelled as visibility and
 * window attachment change.
 */
package com.quabevia.jiazheng.view.load;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.quabevia.jiazheng.R;

public class AVLoadingIndicatorView extends View {
	int indicatorType;
	int indicatorColor;
	Paint paint;
	BaseIndicatorController controller;

	private boolean initialized;

	public AVLoadingIndicatorView(Context context) {
		super(context);
		initAttributes(null, 0);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs, 0);
	}

	public AVLoadingIndicatorView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs, defStyle);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AVLoadingIndicatorView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initAttributes(attrs, defStyleAttr);
	}

	private void initAttributes(AttributeSet attrs, int defStyle) {

		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.AVLoadingIndicatorView);
		// Styleable index 0 is the indicator type and index 1 the color, which defaults to opaque
		// white.
		indicatorType = ta.getInt(0, 0);
		indicatorColor = ta.getColor(1, 0xFFFFFFFF);
		ta.recycle();
		paint = new Paint();
		paint.setColor(indicatorColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		createController();
	}

	/**
	 * create controller instance by indicator type
	 */
	private void createController() {
		// Type 25 maps to the rotating circle; any other type uses the line scale.
		switch (indicatorType) {
		default:
		case 13:
			controller = new LineScaleController();
			break;
		case 25:
			controller = new CircleRotateController();
			break;
		}

		// The controller reads its width and height from this view and redraws it through
		// postInvalidate.
		controller.setTarget(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The default size is 45dp each way; at density 2.0 that is 90 px.
		int width = dpToPx(45);
		int height = dpToPx(45);

		width = measureSize(width, widthMeasureSpec);
		height = measureSize(height, heightMeasureSpec);

		setMeasuredDimension(width, height);
	}

	/**
	 * EXACTLY takes the spec size, AT_MOST the smaller of the default and the limit, and any other
	 * mode the default. For example, a default of 90 with AT_MOST 60 gives 60.
	 */
	private int measureSize(int defaultSize, int measureSpec) {
		int result = defaultSize;

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {
			result = Math.min(defaultSize, specSize);
		} else {
			result = defaultSize;
		}

		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawIndicator(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The flag keeps animators from being created twice. They are made here rather than in a
		// constructor because the controllers size them from getWidth and getHeight, which stay
		// zero until layout.
		if (!initialized) {
			initialized = true;
			initAnimators();
		}
	}

	/**
	 * Creates the controller's animators; called on the first layout.
	 */
	void initAnimators() {
		controller.initAnimators();
	}

	@Override
	public void setVisibility(int visibility) {
		// Setting the same visibility again is ignored. GONE and INVISIBLE end the animators;
		// VISIBLE starts them.
		if (getVisibility() != visibility) {
			super.setVisibility(visibility);
			if (visibility == GONE || visibility == INVISIBLE) {
				controller.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
			} else {
				controller.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Before the first layout there are no animators yet, so this START is a no-op in
		// setAnimationStatus.
		if (getVisibility() == VISIBLE) {
			controller.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching cancels the animators; attaching again restarts them if the view is visible.
		controller.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
	}

	void drawIndicator(Canvas canvas) {
		controller.draw(canvas, paint);
	}

	private int dpToPx(int value) {
		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		// The cast truncates toward zero, so fractional pixels are dropped.
		return (int) (metrics.density * value);
	}

}
