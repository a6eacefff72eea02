// Stand-in for the Easemob chat SDK: told when the chat connection is made and when it is lost.
// The error codes of a lost connection that sign the account out are -1023 (the account was
// removed) and -1014 (the account signed in on another device).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
