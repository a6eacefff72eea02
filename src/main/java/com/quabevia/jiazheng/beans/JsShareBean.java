/*
 * Serializable holder of a share title, description, link and image address.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;

public class JsShareBean implements Serializable {
    public String title;
    public String desc;
    /*
   * 分享链接
   */
    public String url;
    public String imgurl;
}
