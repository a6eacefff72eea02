/*
 * One group row of the order list, parsed from the list response by OrderChildFragment. Its
 * order_sn and service_type choose the detail screen opened when the group is tapped.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description:我的订单列表实体对象
 */
public class OrderListBeanV3 implements Serializable {
    public String service_type;//服务类型
    public String service_child_type;
    public String service_name;//服务名称
    public String service_child_name;
    public String first_address;//第一个服务地址
    public String dest_address;//目标服务地址
    public String service_time;//服务时间
    public String order_status_title;//订单状态
    public String order_sn;//订单号
    public String order_group_sn;//分期订单号
    public boolean canEvaluate;//true评价,false不能评价
    public boolean canOnlyReward;//是否评价
    public String order_status_color;//颜色
    public boolean openFlag;//false-关闭状态
    /**
     * Child rows shown under this group. Tapping a child opens the detail for that child's own
     * order_sn.
     */
    public List<OrderListChildBean> periodOrderList;//订单列表子节点
    public boolean goPayButton;//是否去支付按钮
}
