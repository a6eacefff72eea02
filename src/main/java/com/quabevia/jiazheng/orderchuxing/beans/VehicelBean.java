/*
 * Serializable data holder with public code, vihiceName, money and image fields.
 */
package com.quabevia.jiazheng.orderchuxing.beans;

import java.io.Serializable;

public class VehicelBean implements Serializable {
    public String code;
    public String vihiceName;
    public int money;
    public int image;
}
