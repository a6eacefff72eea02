/*
 * Serializable tip data for one order: identifiers, service time, pname and the list of tip
 * options.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description:赏后对象
 */
public class RewardBean implements Serializable {
    public String orderId;
    public String allotNo;//订单编号
    public String serviceTime;
    public String pname;//阿姨名字
    public List<RewardTipBean> tipList;
}
