// Stand-in for the Easemob chat SDK: the chat client's state (whether an account is signed in to
// the chat sign-in stand-in, EMChatManager).
package com.easemob.chat;

public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    private EMChat() {
    }

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }
}
