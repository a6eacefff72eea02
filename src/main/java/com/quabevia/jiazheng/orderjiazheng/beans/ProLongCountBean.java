/*
 * One count option: description and price titles as strings, price totals as ints, a targetUrl and
 * a count.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

/**
 * 长租项目次数
 */
public class ProLongCountBean implements Serializable {
    public String desc;//描述,
    public String subFrequency;//次数,
    public String subPriceTitle;//源价,
    public String subVipPriceTitle;//对应vip价,
    public int price;
    public int discountTotalPrice;//最后折扣价,
    public int vipTotalPrice;//对应vip价,
    public int totalPrice;
    public String vipDesc;//折扣描述
    public String targetUrl;
    public int count;
}
