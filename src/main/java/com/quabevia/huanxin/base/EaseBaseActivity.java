package com.quabevia.huanxin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garroza.base.utils.AppManager;

/**
 * Base of the chat module's screens: each one is kept in AppManager while it lives, so the chat
 * module can reach the chat screen by its class.
 */
public class EaseBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The screen is removed before the framework's teardown, so AppManager holds it only from
        // onCreate to onDestroy.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
