// Stand-in for the Umeng share SDK: what a share to one platform holds; keeps what is set on it.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {

    private String shareContent;
    private String title;
    private String targetUrl;
    private UMImage shareImage;

    /** The platform this content is for. */
    public abstract SHARE_MEDIA getTargetPlatform();

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    @Override
    public String toString() {
        return getTargetPlatform() + " [" + title + "] " + shareContent + " " + targetUrl + " " + shareImage;
    }
}
