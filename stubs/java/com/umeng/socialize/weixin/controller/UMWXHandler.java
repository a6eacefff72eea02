// Stand-in for the Umeng share SDK: the WeChat platform handler, for chats or (setToCircle) for
// Moments. addToSocialSDK registers it as the handler of its platform.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumMap;
import java.util.Map;

public class UMWXHandler extends UMSsoHandler {

    private static final Map<SHARE_MEDIA, UMWXHandler> REGISTERED =
            new EnumMap<SHARE_MEDIA, UMWXHandler>(SHARE_MEDIA.class);

    private final String appId;
    private final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
        synchronized (REGISTERED) {
            REGISTERED.put(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, this);
        }
    }
}
