/*
 * Lets a list inside a scrolling parent hand a gesture to the parent. When a touch goes down, the
 * list records whether it is scrolled to its top. If it is at the top and the finger then moves
 * down by more than 2 px, the parent may intercept for the rest of that gesture. Otherwise the
 * list asks the parent not to intercept.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustListView extends ListView {
    boolean atTop = true;
    float downY = 0;
    boolean interceptable = true;
    public CustListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            downY = ev.getRawY();
            interceptable = true;
            atTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!interceptable) {
                getParent().requestDisallowInterceptTouchEvent(false);
                // Returns false without passing the move to the list itself.
                return result;
            }
            // For example, a touch down at y=500 and a move to 503 gives 3 > 2, so the gesture
            // goes to the parent.
            if (atTop && (ev.getRawY() - downY) > 2) {
                interceptable = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return result;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(interceptable);
        result = super.dispatchTouchEvent(ev);
        return result;
    }

    //判断当前父控件是否是否可被拦截 true：可拦截
    private boolean isAtTop() {
        // The list counts as at its top when it is empty, or when its first row is visible and
        // lies within 2 px of the top padding.
        return getChildCount() == 0
                || ((getFirstVisiblePosition() == 0) && (Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2));
    }
}
