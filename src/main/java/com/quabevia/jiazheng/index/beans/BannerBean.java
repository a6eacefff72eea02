/*
 * Serializable banner record read by BannerAdapter. It holds an image URL, a click switch and a
 * click target, which is either an activity class name or a web URL.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 广告条bean
 */
public class BannerBean implements Serializable {

    public String img_url;
    public boolean can_click;
    public boolean is_native;
    public String class_str;
    public String h5_url;
    public String h5_title;
    public String img_view;
}
