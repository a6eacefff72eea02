package com.quabevia.jiazheng.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.quabevia.jiazheng.view.PullableScrollView;

/**
 * Pull to refresh around a PullableScrollView. The single child given in XML is scrolled; a drag
 * down while it is scrolled to its top refreshes.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<PullableScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PullableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        PullableScrollView scrollView = new PullableScrollView(context);
        // Makes a child shorter than the view stretch to its full height, so a short page still
        // fills the area that takes the drag.
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPull() {
        // A pull can start only while canPullDown() returns true.
        return getRefreshableView().canPullDown();
    }
}
