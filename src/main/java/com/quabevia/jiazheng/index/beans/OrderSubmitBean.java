/*
 * Serializable order item assembled for submission. The product id, time and price are ints, and
 * the other values are strings.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 提交的订单的组装实体
 */
public class OrderSubmitBean implements Serializable {


    public String pclass1;
    public int product_id;
    public int time;
    public String pname;
    public String valuationunitname;
    public String imagesmall;
    public int price;
    public String service_type;
}
