/*
 * Serializable pair of strings: a photo URL and a product name.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import java.io.Serializable;

public class DeliverOrderBean implements Serializable {

    public String photoUrl;
    public String productName;
}
