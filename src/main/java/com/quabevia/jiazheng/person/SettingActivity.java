/*
 * Settings screen whose only action is signing out after a confirmation dialog. Confirming runs
 * logout, which removes the stored session keys, refreshes the index screen if it is still open
 * and signs out of chat. After logout the handler clears the saved last address and the push
 * alias, then closes the screen.
 */
package com.quabevia.jiazheng.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.util.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.garroza.base.utils.AppManager;
import com.garroza.base.view.AlertDialog;
import com.quabevia.huanxin.ChatManager;
import com.quabevia.jiazheng.IndexActivity;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.base.BaseActivity;
import com.quabevia.jiazheng.orderchuxing.CxHomeActivity;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.login_out_tv)
    TextView mLoginOutTv;
    @Bind(R.id.back_textview)
    TextView back_textview;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void bindActivity() {
        // logout reads preferences through context, which this line sets to the activity.
        context = this;
    }

    @Override
    public void initData() {
    }


    @Override
    public void bindListeners() {
        back_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoginOutTv.setOnClickListener(this);

    }

    @Override
    public void readIntent() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_out_tv://退出
                // Nothing is cleared until the user confirms; the negative button has no listener
                // of its own.
                new AlertDialog(this).builder().setCancelable(false).setTitle("温馨提示!").
                        setMsg("确定要退出吗?").setCancelable(true)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // logout runs before finish, so the index screen refreshes with
                                // the keys already removed.
                                logout();
                                PreferenceHelper.getInstance(SettingActivity.this).putString("lastAddress", "");
                                // An empty alias removes the user-specific push alias for this
                                // device.
                                JPushInterface.setAliasAndTags(getApplicationContext(), "", null);
                                finish();
                            }
                        }, R.color.index_title_color)
                        .setNegativeButton("取消", null, R.color.fiber_black).show();
                break;
        }
    }

    /**
     * Removes the "loign", mobile, uid, uuid, utype and ride contact keys first, so the index
     * fragments refreshed below read the signed-out preferences.
     */
    private void logout() {
        PreferenceHelper.getInstance(context).remove("loign");
        PreferenceHelper.getInstance(context).remove("mobile");
        PreferenceHelper.getInstance(context).remove("uid");
        PreferenceHelper.getInstance(context).remove("uuid");
        PreferenceHelper.getInstance(context).remove("utype");
        PreferenceHelper.getInstance(context).remove(CxHomeActivity.RIDE_MOBILE_KEY);
        PreferenceHelper.getInstance(context).remove(CxHomeActivity.RIDE_NAME_KEY);
        // The index screen is refreshed only while IndexActivity is still alive in the
        // activity stack.
        IndexActivity index = (IndexActivity) AppManager.getInstance().getActivity(IndexActivity.class);
        // refreshData(false) and bindListeners rerun on the index activity so it reflects the
        // cleared session.
        if (index != null) {
            index.userFragment.refreshUserInfo();
            index.homeFragment.refreshData(false);
            index.bindListeners();
        }

        // The "njbkf" conversation is cleared only while a chat session is logged in;
        // ChatManager.logout runs either way.
        if (EMChat.getInstance().isLoggedIn()) {
            EMChatManager.getInstance().clearConversation("njbkf");
        }
        ChatManager.getInstance().logout(true, null);

        // Uses this rather than context; both refer to the activity once bindActivity has run.
        PreferenceHelper.getInstance(this).putString("reserver_address", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
