package com.quabevia.huanxin.base;

import android.os.Bundle;

/**
 * Base of the chat screens. onCreate reads the intent's extras, sets the layout, then sets up the
 * views and their listeners, and last starts the screen's work with initData.
 */
public abstract class ChatBaseActivity extends EaseBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs EaseBaseActivity first, so the screen is already in AppManager before any of the
        // hooks below run.
        super.onCreate(savedInstanceState);
        // Extras come first, so the layout and the views can depend on them.
        readExtras();
        initLayout();
        initViews();
        initListeners();
        initData();
    }

    /** Reads the intent's extras. */
    public abstract void readExtras();

    /** Sets the content view. */
    public abstract void initLayout();

    public abstract void initViews();

    public abstract void initListeners();

    public abstract void initData();
}
