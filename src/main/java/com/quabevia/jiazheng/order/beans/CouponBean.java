/*
 * Serializable coupon record holding its id, price, end time, title, product type and an out_date
 * flag.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

public class CouponBean implements Serializable {
    public String coupon_id;
    public String price;
    public String end_time;
    public String title;
    public String product_type;
    public boolean out_date;
}
