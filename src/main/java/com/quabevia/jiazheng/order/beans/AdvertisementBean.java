/*
 * Serializable advertisement record holding the image, titles, jump target and type, plus flags
 * for whether it is shown and clickable.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {
    //图片的网络地址
    public String image_url;
    //广告的标题
    public String title;
    //广告的副标题
    public String sub_title;

    //跳转的url
    public String jump_url;
    //是否显示
    public boolean is_show;
    //广告是否可以点击跳转
    public boolean onclick;
    //跳转类型
    public String jump_type;
}
