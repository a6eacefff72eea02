package com.quabevia.huanxin;

import com.quabevia.jiazheng.R;

/**
 * The resources of the chat screens, under the same names as in the app's R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class id {
        /** The chat screen's fragment container (activity_chat). */
        public static final int container = R.id.container;
        /** The download progress of ease_activity_show_file. */
        public static final int progressBar = R.id.progressBar;
        /** The conversation list, the input box and the send button of chat_fragment. */
        public static final int chat_list = R.id.chat_list;
        public static final int chat_input = R.id.chat_input;
        public static final int chat_send = R.id.chat_send;
    }

    public static final class layout {
        public static final int activity_chat = R.layout.activity_chat;
        public static final int ease_activity_show_file = R.layout.ease_activity_show_file;
        public static final int chat_fragment = R.layout.chat_fragment;
    }

    public static final class string {
        public static final int Is_landing = R.string.Is_landing;
        public static final int network_isnot_available = R.string.network_isnot_available;
        public static final int Login_failed = R.string.Login_failed;
        public static final int Failed_to_download_file = R.string.Failed_to_download_file;
    }
}
