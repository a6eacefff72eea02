/*
 * One item row: name, count, unit and subtotal, all kept as strings.
 */
package com.quabevia.jiazheng.orderxiyi.beans;

import java.io.Serializable;

/**
 * 商品名/数量+单位/小计
 */
public class WashProductBean implements Serializable {
    public String productName;
    public String count;
    public String unit;
    public String fee;
}
