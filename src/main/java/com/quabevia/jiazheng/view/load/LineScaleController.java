/*
 * Draws five vertical rounded bars across the view and scales each one vertically about its
 * middle, driven by its own repeating tween. The tweens' start delays step by 100 ms. Each update
 * writes one entry of scales, and postInvalidate makes draw use it.
 */
package com.quabevia.jiazheng.view.load;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import animation.Tween;
import animation.ValueTween;

import java.util.ArrayList;
import java.util.List;

public class LineScaleController extends BaseIndicatorController {

	float[] scales = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };

	@Override
	public void draw(Canvas canvas, Paint paint) {
		float translateX = getWidth() / 11;
		float rectWidth = translateX;

		float lineHeight = getHeight() / 2.5f;

		float startY = getHeight() / 2;

		for (int i = 0; i < 5; i++) {
			canvas.save();
			// Bar centers sit at 1.5, 3.5, 5.5, 7.5 and 9.5 units of width/11. For a 110 px view
			// that is x 15, 35, 55, 75 and 95.
			float startX = (float) ((i * 2 + 2)) * translateX - translateX
					/ 2.0f;
			canvas.translate(startX, startY);
			// Scaling after the move to the bar's center shrinks the bar about its vertical
			// middle.
			canvas.scale(1.0f, scales[i]);
			canvas.drawRoundRect(new RectF(-rectWidth / 2.0f, -lineHeight,
					rectWidth / 2.0f, lineHeight), 5, 5, paint);
			canvas.restore();
		}
	}

	@Override
	public List<Tween> createAnimators() {
		List<Tween> animators = new ArrayList<Tween>();
		long[] delays = { 100, 200, 300, 400, 500 };

		for (int i = 0; i < 5; i++) {
			// Each bar scales from 1.0 to 0.4 and back over 1000 ms.
			ValueTween scaleAnim = ValueTween.ofFloat(new float[] { 1.0f, 0.4f, 1.0f });
			scaleAnim.setDuration(1000L);
			scaleAnim.setRepeatCount(-1);
			scaleAnim.setStartDelay(delays[i]);
			final int index = i;
			scaleAnim
					.addUpdateListener(new ValueTween.UpdateListener() {

						@Override
						public void onUpdate(ValueTween animation) {
							scales[index] = (Float) animation.getAnimatedValue();
							postInvalidate();
						}
					});
			scaleAnim.start();
			animators.add(scaleAnim);
		}
		return animators;
	}
}
