/*
 * Holds one order's details as public fields: identifiers, service, address and contact text,
 * employee data, counts and amounts as strings, and four ...Button booleans.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleOrderDetailBean implements Serializable {
    public String order_group_sn;
    public String orderId;
    public String empNo;
    public String serviceTime;
    public String serviceName;
    public String destAddress;
    public String userName;
    public String userMobile;
    public String orderGroupId;
    public String payType;   //"线上支付",
    /**
     * An int, unlike the string finishOrder and unfinishOrder, so it reads 0 when never set.
     */
    public int cancelOrder;
    public String finishOrder;
    public String unfinishOrder;
    public String orderStatusTitle;

    public boolean showEmp;
    public String serviceProvider;
    public String empMobile;
    public String lastServiceTime;

    public boolean evaluateButton;
    public boolean cancelThisButton;
    public boolean cancelALLButton;
    public boolean goPayButton;

    public String orderCount;
    public String contact;
    public String orderTotalMoney;
    public String orderMoney;
    public String order_sn;

}
