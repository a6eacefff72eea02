/*
 * Serializable holder for one row of an order list; every field is a public String, including the
 * yes/no flags such as can_cancel, so readers compare text, not booleans.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

public class OrderListBean implements Serializable{
	public String order_id;
	public String order_sn;
	public String emp_no;
	public String service_name;
	public String service_time;//服务时间
	public String address;//服务地址
	public String order_status_name;//状态名称
	public String order_type;//订单类型
	public String pclass1;
	public String can_recharge;//是否可以充值
	public String can_cancel;//是否可以取消订单
	public String is_cancel;
	public String can_evaluate;//是否可以评价
	public String go_pay;//是否需要立即付款
	public String order_image;//订单列表图片URL
	
	public String order_group_sn;
}
