// Stand-in for the Umeng share SDK's share service: keeps the content set for each platform and
// its settings. There is no WeChat app to share to here, so directShare tells the listener that
// the share started and then, asynchronously on the main looper, that it was not sent (code
// NOT_SENT; 200 would mean sent).
//
// Test hook: getShareMedia(platform) gives the content last set for that platform.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {

    /** Result code of a share that did not reach the platform. */
    public static final int NOT_SENT = 40000;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> contents =
            new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** Sets the content of the share to the content's platform. */
    public synchronized void setShareMedia(BaseShareContent content) {
        contents.put(content.getTargetPlatform(), content);
    }

    /** Test hook: the content last set for the platform, or null. */
    public synchronized BaseShareContent getShareMedia(SHARE_MEDIA media) {
        return contents.get(media);
    }

    public void directShare(Context context, final SHARE_MEDIA media,
                            final SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(media, NOT_SENT, entity);
            }
        });
    }
}
