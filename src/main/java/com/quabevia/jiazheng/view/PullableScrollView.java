package com.quabevia.jiazheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The ScrollView inside a PullToRefreshScrollView. It can be pulled down for a refresh only
 * while it is scrolled to its top.
 */
public class PullableScrollView extends ScrollView {

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only at scroll offset 0, so even a one-pixel scroll down stops the pull.
     */
    public boolean canPullDown() {
        return getScrollY() == 0;
    }
}
