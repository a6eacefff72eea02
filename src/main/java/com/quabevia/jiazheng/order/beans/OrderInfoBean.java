/*
 * Serializable aggregate of employee data, employee positions, the order's location, banner items
 * and a common_key string.
 */
package com.quabevia.jiazheng.order.beans;

import com.quabevia.jiazheng.index.beans.BannerBean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {
    public EmplyeeBean employeeMap;//查看阿姨数据
    public List<EmployeeLatlngBean> employeeLocation;//阿姨地理位置
    public OrderLatlngBean orderLocation;//订单地址位置
    public List<BannerBean> banner;//轮播图
    public String common_key;
}
