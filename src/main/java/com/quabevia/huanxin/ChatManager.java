package com.quabevia.huanxin;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.garroza.base.utils.AppManager;
import com.quabevia.huanxin.activtiy.ChatActivity;
import com.quabevia.huanxin.activtiy.SqueezeLoginActivity;

/**
 * The chat session of the app: the chat user name, the login state, and the chat SDK's connection
 * reports. When the SDK reports the account removed (-1023) or signed in on another device
 * (-1014), SqueezeLoginActivity is opened over the chat screen with that "code".
 */
public class ChatManager {

    private static final int ERROR_USER_REMOVED = -1023;
    private static final int ERROR_CONNECTION_CONFLICT = -1014;

    private static ChatManager instance;

    private String currentUserName;
    private final ActivityHelper activityHelper = new ActivityHelper();

    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(int error) {
            // Only these two codes open the sign-out screen; other disconnect codes are ignored
            // here.
            if (error == ERROR_USER_REMOVED || error == ERROR_CONNECTION_CONFLICT) {
                activityHelper.signedOut(error);
            }
        }
    };

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /** True while a chat user is set and the chat SDK is signed in. */
    public boolean isLoggedIn() {
        // Both checks are needed, because logout(false) keeps the name while the SDK is signed
        // out.
        return currentUserName != null && EMChat.getInstance().isLoggedIn();
    }

    public void setCurrentUserName(String userName) {
        currentUserName = userName;
    }

    /** After the chat SDK signed in: from now on its sign-out reports open SqueezeLoginActivity. */
    public void onLoginSuccess() {
        // Drops a report from an earlier session so it isn't shown after this login.
        activityHelper.pendingCode = 0;
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * Signs out of the chat SDK; the callback, if any, gets the SDK's answer.
     *
     * @param clearUser true also forgets the chat user name
     */
    public void logout(boolean clearUser, EMCallBack callback) {
        // Removed before the SDK logout, so reports from here on open nothing. A pending code is
        // dropped too.
        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        activityHelper.pendingCode = 0;
        if (clearUser) {
            currentUserName = null;
        }
        EMChatManager.getInstance().logout(callback);
    }

    public ActivityHelper getActivityHelper() {
        return activityHelper;
    }

    /**
     * Shows a sign-out report over the chat screen. A report that comes while no chat screen is
     * open (between the chat login and the chat screen's start) is kept until the chat screen
     * resumes.
     */
    public static class ActivityHelper {

        /** The sign-out code not shown yet, 0 if none. */
        private int pendingCode;

        /** Called on every resume of the chat screen. */
        public void onResume() {
            showPending();
        }

        private void signedOut(int code) {
            pendingCode = code;
            showPending();
        }

        private void showPending() {
            if (pendingCode == 0) {
                return;
            }
            // Without a live chat screen, the code stays pending for the next onResume.
            ChatActivity activity = (ChatActivity) AppManager.getInstance().getActivity(ChatActivity.class);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Intent intent = new Intent(activity, SqueezeLoginActivity.class);
            intent.putExtra("code", pendingCode);
            // Cleared before starting, so each report opens SqueezeLoginActivity only once.
            pendingCode = 0;
            activity.startActivity(intent);
        }
    }
}
