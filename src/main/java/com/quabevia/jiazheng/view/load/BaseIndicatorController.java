package com.quabevia.jiazheng.view.load;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import animation.Tween;

import java.util.List;

/**
 * Base for indicator drawings. A subclass supplies draw() and its tweens, and this class starts,
 * ends or cancels them as a group.
 */
public abstract class BaseIndicatorController {

    private View target;
    private List<Tween> animators;

    /**
     * set who need control
     * @param target indicator view;
     */
    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Get indicator's width. more convenient
     */
    public int getWidth() {
        // Needs setTarget first. The target is set by the indicator view when it creates the
        // controller.
        return target.getWidth();
    }

    /**
     * Get indicator's height. more convenient
     */
    public int getHeight() {
        return target.getHeight();
    }

    /**
     * For child invalidate view.
     */
    public void postInvalidate() {
        target.postInvalidate();
    }

    /**
     * Creates the animators; called by the indicator view.
     */
    public void initAnimators() {
        // createAnimators runs only here. The shown subclasses start each tween as they build it,
        // so this call begins the animation.
        animators = createAnimators();
    }

    /**
     * Starts, ends or cancels the animators. Does nothing before
     * initAnimators() was called.
     */
    public void setAnimationStatus(AnimStatus animStatus) {
        if (animators == null) {
            return;
        }

        // Each status applies only where it changes something: START skips running tweens, and END
        // and CANCEL skip tweens that have not started.
        for (int i = 0, size = animators.size(); i < size; i++) {
            Tween animator = animators.get(i);
            boolean isStarted = animator.isStarted();
            switch (animStatus) {
                case START:
                    if (!isStarted) {
                        animator.start();
                    }
                    break;
                case END:
                    if (isStarted) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (isStarted) {
                        animator.cancel();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Draw indicator, you need override this method which called in the onDraw()
     * method.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Tween> createAnimators();

    public enum AnimStatus {
        START, END, CANCEL
    }
}
