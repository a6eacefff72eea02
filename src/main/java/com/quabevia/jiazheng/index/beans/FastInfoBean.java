/*
 * Serializable record of a title, subtitle, image and web URL, with canClick and isNative held as
 * strings rather than booleans.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 快捷入口信息
 */
public class FastInfoBean implements Serializable{


    public String canClick;
    public String isNative;
    public String subTitle;
    public String title;
    public String h5Url;
    public String imgUrl;
}
