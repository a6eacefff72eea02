/*
 * Order number, id, service type, date-time text and a canCancel flag, without behaviour.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class LongOrderDetailBean implements Serializable {

    public String orderSn;// 订单号
    public String orderId;
    public String serviceType;//服务类型
    public String dateTime;//服务日期和时间
    public boolean canCancel;//是否可以取消

}
