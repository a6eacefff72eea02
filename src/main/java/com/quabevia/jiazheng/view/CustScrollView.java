/*
 * Decides per gesture whether the parent may intercept touches, based on where the scroll view
 * stood when the finger went down. Near the bottom, measured against a range cached on the first
 * scroll, the parent is left free. At scroll position 0 and not at the bottom, a move that is
 * downward or less than 2 px upward clears interceptable. Later moves in that gesture then release
 * the parent.
 */
package com.quabevia.jiazheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustScrollView extends ScrollView {
    float downY = 0;
    boolean interceptable = true;
    boolean notAtBottom = true;  //按下时是否尚未滚动到底部
    /**
     * Stays -1 until the first scroll, so the bottom check is off until the view has scrolled
     * once.
     */
    int scrollRange = -1;

    public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            downY = ev.getRawY();
            interceptable = true;
            // Example: range 2000, height 800, scrollY 1199 gives 1999 ≥ 1998, so the view counts
            // as at its bottom.
            if ((scrollRange > 0) && (getScrollY() + getMeasuredHeight() >= scrollRange - 2)) {
                notAtBottom = false;
            } else {
                notAtBottom = true;
            }

        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!interceptable) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return super.dispatchTouchEvent(ev);
            }
            if (notAtBottom && (downY - ev.getRawY()) < 2 && getScrollY() == 0) {
                interceptable = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return super.dispatchTouchEvent(ev);
            }
        }
        getParent().requestDisallowInterceptTouchEvent(interceptable);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {

        // The range is cached only on the first scroll; later changes in content height are not
        // read again.
        if (scrollRange < 0) {
            scrollRange = computeVerticalScrollRange();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
