// Stand-in for the Umeng share SDK: the listeners of a share.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** Told when a share starts and how it ended (code 200: sent). */
    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA media, int code, SocializeEntity entity);
    }
}
