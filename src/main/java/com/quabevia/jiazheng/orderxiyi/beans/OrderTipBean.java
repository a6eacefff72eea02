/*
 * Serializable holder for a tip's text, a clickable flag and two URLs.
 */
package com.quabevia.jiazheng.orderxiyi.beans;

import java.io.Serializable;

public class OrderTipBean implements Serializable {
    public String content;
    public boolean canClick;
    public String h5Url;
    public String priceUrl;
}
