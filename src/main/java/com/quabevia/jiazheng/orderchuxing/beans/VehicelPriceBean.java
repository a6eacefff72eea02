/*
 * Serializable price entry for one vehicle option, carrying its code, display name, photo, numeric
 * price, price description, provider and dynamicMd5 string.
 */
package com.quabevia.jiazheng.orderchuxing.beans;

import java.io.Serializable;

public class VehicelPriceBean implements Serializable {
    public String code;
    public String codeName;
    public String photo;
    public float price;
    public String priceDesc;
    public String provider;
    public String dynamicMd5;
}
