package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description: 取消订单对象
 */
public class OrderCancelBean implements Serializable {
    /**
     * One cancellation reason; payRate is kept as a string exactly as sent.
     */
    public String content;//取消原因
    public String reasonId;//原因id
    public String payRate;//赔付率
}
