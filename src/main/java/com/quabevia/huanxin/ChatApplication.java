package com.quabevia.huanxin;

/**
 * The chat module's settings.
 */
public class ChatApplication {

    private static ChatApplication instance;

    /**
     * The backend's chat login path (RestClient puts BASE_URL in front); its answer's data is the
     * chat user name of the logged-in app user.
     */
    public String loginUrl = "/chatLogin";

    private ChatApplication() {
    }

    public static ChatApplication getInstance() {
        if (instance == null) {
            instance = new ChatApplication();
        }
        return instance;
    }
}
