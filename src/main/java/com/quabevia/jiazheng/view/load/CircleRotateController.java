/*
 * Draws two 270-degree filled wedges around the view center that rock 45 degrees in opposite
 * directions, plus a dot that slides from the right edge to the center while fading. Four
 * ValueTweens, each with a 650 ms duration, write the two angles, the dot's x position and its
 * alpha into fields. Every update calls postInvalidate, so draw picks up the latest values.
 */
package com.quabevia.jiazheng.view.load;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import animation.Tween;
import animation.ValueTween;

import java.util.ArrayList;
import java.util.List;

/**
 * Handle indicators's draw and animation;
 */
public class CircleRotateController extends BaseIndicatorController {

	private float circleX;
	private int alpha;
	private float rotateAngle1;
	private float rotateAngle2;

	@Override
	public void draw(Canvas canvas, Paint paint) {
		drawRotatingArcs(canvas, paint);
		drawCenterDot(canvas, paint);
	}

	private void drawRotatingArcs(Canvas canvas, Paint paint) {
		// Integer division happens before the float conversion: a width of 91 gives 45.
		float width = getWidth() / 2;
		float height = getHeight() / 2;

		canvas.save();
		canvas.translate(width, height);
		canvas.rotate(rotateAngle1);
		paint.setAlpha(255);
		// The wedge's box is the half size divided by 1.7. For a 90 px view, the half size of 45
		// gives a box of about ±26.5 around the center.
		canvas.drawArc(new RectF(-width / 1.7f, -height / 1.7f, width / 1.7f,
				height / 1.7f), 0, 270, true, paint);
		canvas.restore();

		canvas.save();
		canvas.translate(width, height);
		canvas.rotate(rotateAngle2);
		paint.setAlpha(255);
		canvas.drawArc(new RectF(-width / 1.7f, -height / 1.7f, width / 1.7f,
				height / 1.7f), 90, 270, true, paint);
		canvas.restore();
	}

	private void drawCenterDot(Canvas canvas, Paint paint) {
		// The radius is width/11 in integer math, so 90 px gives 8. The dot is drawn at circleX,
		// halfway down the view.
		float circleRadius = getWidth() / 11;
		// This alpha is set on the shared paint, which is why the arcs reset it to 255 on every
		// frame.
		paint.setAlpha(alpha);
		canvas.drawCircle(circleX, getHeight() / 2, circleRadius, paint);
	}

	@Override
	public List<Tween> createAnimators() {
		List<Tween> animators = new ArrayList<Tween>();

		float circleRadius = getWidth() / 11;

		// For a 90 px view the radius is 8, so the dot moves from x 82 to x 45.
		ValueTween circleMoveAnim = ValueTween.ofFloat(new float[] {
				getWidth() - circleRadius, getWidth() / 2 });
		circleMoveAnim.setDuration(650L);
		circleMoveAnim.setInterpolator(new LinearInterpolator());
		circleMoveAnim.setRepeatCount(-1);
		circleMoveAnim
				.addUpdateListener(new ValueTween.UpdateListener() {

					@Override
					public void onUpdate(ValueTween animation) {
						circleX = (Float) animation.getAnimatedValue();
						postInvalidate();
					}
				});
		// Each tween is started right where it is built, so the animation begins on the first
		// layout without waiting for a START status.
		circleMoveAnim.start();

		// Alpha falls from 255 to 122. Unlike circleMoveAnim, this tween gets no interpolator
		// here.
		ValueTween circleAlphaAnim = ValueTween.ofInt(new int[] { 255, 122 });
		circleAlphaAnim.setDuration(650L);
		circleAlphaAnim.setRepeatCount(-1);
		circleAlphaAnim
				.addUpdateListener(new ValueTween.UpdateListener() {

					@Override
					public void onUpdate(ValueTween animation) {
						alpha = (Integer) animation.getAnimatedValue();
						postInvalidate();
					}
				});
		circleAlphaAnim.start();

		// Angles go 0 to 45 to 0 here and 0 to -45 to 0 below, with the same duration, so the
		// wedges swing apart and back together.
		ValueTween rotateAnim1 = ValueTween.ofFloat(new float[] { 0.0f, 45.0f, 0.0f });
		rotateAnim1.setDuration(650L);
		rotateAnim1.setRepeatCount(-1);
		rotateAnim1
				.addUpdateListener(new ValueTween.UpdateListener() {

					@Override
					public void onUpdate(ValueTween animation) {
						rotateAngle1 = (Float) animation.getAnimatedValue();
						postInvalidate();
					}
				});
		rotateAnim1.start();

		ValueTween rotateAnim2 = ValueTween.ofFloat(new float[] { 0.0f, -45.0f, 0.0f });
		rotateAnim2.setDuration(650L);
		rotateAnim2.setRepeatCount(-1);
		rotateAnim2
				.addUpdateListener(new ValueTween.UpdateListener() {

					@Override
					public void onUpdate(ValueTween animation) {
						rotateAngle2 = (Float) animation.getAnimatedValue();
						postInvalidate();
					}
				});
		rotateAnim2.start();

		animators.add(circleMoveAnim);
		animators.add(circleAlphaAnim);

		animators.add(rotateAnim1);
		animators.add(rotateAnim2);

		return animators;
	}

}
