package animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * A tween between values, run by the platform's ValueAnimator; each frame reports the current
 * value to the update listeners.
 */
public class ValueTween extends Tween {

    public interface UpdateListener {
        void onUpdate(ValueTween animation);
    }

    private final ValueAnimator animator;

    private ValueTween(ValueAnimator animator) {
        this.animator = animator;
    }

    /** Animates through the given floats; getAnimatedValue gives a Float. */
    public static ValueTween ofFloat(float... values) {
        return new ValueTween(ValueAnimator.ofFloat(values));
    }

    /** Animates through the given ints; getAnimatedValue gives an Integer. */
    public static ValueTween ofInt(int... values) {
        return new ValueTween(ValueAnimator.ofInt(values));
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** -1 repeats forever. */
    public void setRepeatCount(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void setStartDelay(long startDelay) {
        animator.setStartDelay(startDelay);
    }

    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onUpdate(ValueTween.this);
            }
        });
    }

    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void end() {
        animator.end();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public boolean isStarted() {
        return animator.isStarted();
    }
}
