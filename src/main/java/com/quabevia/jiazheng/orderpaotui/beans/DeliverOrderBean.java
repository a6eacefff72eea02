/*
 * Serializable holder of an item's photo URL string and product name.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

/***
 * 代递送物品
 */
public class DeliverOrderBean implements Serializable{
    public String photoUrl;
    public String productName;
}
