// Stand-in for the Easemob chat SDK's chat manager: a sign-in service and a message store kept in
// memory. Any non-empty user name and password sign in; sign-in, sign-out and send answer through
// their EMCallBack asynchronously on the main looper. Messages sent are kept in the conversation
// with their receiver, per signed-in user, for as long as the process lives. Files are downloaded
// over HTTP on a worker thread.
//
// Test hooks: setNextLoginError(code, message) makes the next sign-in fail;
// reportDisconnected(code) reports a lost connection to the connection listeners (-1023 and -1014
// also sign the account out); getConversation(user).getAllMessages() reads what was sent; reset()
// signs out and forgets everything.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    /** The account was removed by an administrator. */
    static final int ERROR_USER_REMOVED = -1023;
    /** The account signed in on another device. */
    static final int ERROR_CONNECTION_CONFLICT = -1014;
    static final int ERROR_INVALID_ACCOUNT = 202;
    static final int ERROR_NOT_LOGGED_IN = 201;
    static final int ERROR_FILE_DOWNLOAD = 400;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private static Integer nextLoginErrorCode;
    private static String nextLoginErrorMessage;

    private final Map<String, Map<String, EMConversation>> conversationsByUser =
            new HashMap<String, Map<String, EMConversation>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private volatile String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the next sign-in fails with this code and message. */
    public static void setNextLoginError(int code, String message) {
        nextLoginErrorCode = code;
        nextLoginErrorMessage = message;
    }

    /** Test hook: the chat server drops the connection with this error code. */
    public static void reportDisconnected(final int errorCode) {
        post(new Runnable() {
            @Override
            public void run() {
                if (errorCode == ERROR_USER_REMOVED || errorCode == ERROR_CONNECTION_CONFLICT) {
                    INSTANCE.currentUser = null;
                }
                for (EMConnectionListener l : new ArrayList<EMConnectionListener>(INSTANCE.connectionListeners)) {
                    l.onDisconnected(errorCode);
                }
            }
        });
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (nextLoginErrorCode != null) {
                    int code = nextLoginErrorCode;
                    String message = nextLoginErrorMessage;
                    nextLoginErrorCode = null;
                    nextLoginErrorMessage = null;
                    callback.onError(code, message);
                    return;
                }
                if (userName == null || userName.length() == 0 || password == null || password.length() == 0) {
                    callback.onError(ERROR_INVALID_ACCOUNT, "用户名或密码为空");
                    return;
                }
                currentUser = userName;
                for (EMConnectionListener l : new ArrayList<EMConnectionListener>(connectionListeners)) {
                    l.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    /** Signs out at once; the callback, if any, is answered afterwards. */
    public void logout(final EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Makes the signed-in user's stored conversations the ones in use. */
    public void loadAllConversations() {
        // Here this only makes an empty in-memory map for the user, where the real SDK loads the
        // stored conversations from its local database.
        conversations();
    }

    /** The conversation with the given user, made empty if there is none yet. */
    public EMConversation getConversation(String userName) {
        Map<String, EMConversation> all = conversations();
        EMConversation conversation = all.get(userName);
        if (conversation == null) {
            conversation = new EMConversation();
            all.put(userName, conversation);
        }
        return conversation;
    }

    /** Deletes the messages of the conversation with the given user; false if there was none. */
    public boolean clearConversation(String userName) {
        EMConversation conversation = conversations().get(userName);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /** Sends a message: it is kept in the conversation with its receiver. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String user = currentUser;
        if (user == null) {
            message.status = EMMessage.Status.FAIL;
        } else {
            message.from = user;
            message.status = EMMessage.Status.INPROGRESS;
            getConversation(message.getTo()).addMessage(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    if (callback != null) {
                        callback.onError(ERROR_NOT_LOGGED_IN, "未登录");
                    }
                    return;
                }
                message.status = EMMessage.Status.SUCCESS;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * Downloads remoteUrl to localUrl on a worker thread, with the given request headers; the
     * callback is answered on that thread.
     */
    public void downloadFile(final String remoteUrl, final String localUrl, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(localUrl);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            connection.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        callback.onError(ERROR_FILE_DOWNLOAD, "HTTP " + status);
                        return;
                    }
                    long total = connection.getContentLength();
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                int percent = (int) (done * 100 / total);
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent, null);
                                }
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(ERROR_FILE_DOWNLOAD, String.valueOf(e.getMessage()));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }, "EMChatManager-download").start();
    }

    /** Test hook: signs out and forgets every conversation and pending login error. */
    public static void reset() {
        INSTANCE.currentUser = null;
        INSTANCE.conversationsByUser.clear();
        INSTANCE.connectionListeners.clear();
        nextLoginErrorCode = null;
        nextLoginErrorMessage = null;
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private Map<String, EMConversation> conversations() {
        String user = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> all = conversationsByUser.get(user);
        if (all == null) {
            all = new HashMap<String, EMConversation>();
            conversationsByUser.put(user, all);
        }
        return all;
    }
}
