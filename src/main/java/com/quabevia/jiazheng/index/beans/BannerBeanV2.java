/*
 * Serializable camel-case banner record. BannerV2Adapter reads only canClick, isNative, imgUrl and
 * h5Url from it.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 广告修改第二版
 */
public class BannerBeanV2 implements Serializable {


    public String title;
    public boolean canClick;
    public boolean isNative;
    public String imgUrl;
    public String h5Url;
    public String subTitle;
}
