/*
 * Child row of an order group. Its order_sn is what a tap on the row opens in the housekeeping
 * order detail.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description:订单列表子节点对象
 */
public class OrderListChildBean implements Serializable {
    public String DEST_ADDRESS;//目标地址
    public String order_status_title;//订单状态
    public String order_sn;//订单号
    public String service_time;//服务时间
}
