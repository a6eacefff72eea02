/*
 * Serializable data holder with three public strings: pclass2, pclass2_name and pclass2_pic.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class ZXLeftBean implements Serializable {
    public String pclass2;
    public String pclass2_name;
    public String pclass2_pic;
}
