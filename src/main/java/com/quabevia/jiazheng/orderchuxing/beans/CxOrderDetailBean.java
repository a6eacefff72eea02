/*
 * Holds the detail of one ride order as plain public fields with no behaviour of its own: order
 * identity and status, the various fees, start and destination coordinates and addresses, car and
 * driver details, and the actual passenger. It is Serializable, so a whole instance can travel in
 * an Intent or Bundle extra.
 */
package com.quabevia.jiazheng.orderchuxing.beans;

import java.io.Serializable;

/**
 * 出行订单的详情Bean
 */
public class CxOrderDetailBean implements Serializable {
    public String orderSn;
    public String cutFee;
    public String carModel;
    public String evaluateService;
    /**
     * Coordinates use boxed Double, so they can be null when absent, while the primitive float and
     * int fee fields fall back to 0 instead.
     */
    public Double destLocLat;
    public Double destLocLon;
    public float couponPrice;
    public float estimateOrderFee;
    public float refundFee;
    public String miuOrderId;
    public String orderTime;
    public String typeImg;
    public float discountFee;
    public String codeName;
    public String orderProviderName;
    public String tipFee;
    public int finalFee;
    public String actualUserPhone;
    public String driverPhoto;
    public String startLocAddr;
    public String actualUserName;
    public String payChannelName;
    public String carColor;
    public String orderId;
    public Double startLocLon;
    public Double startLocLat;
    public String driverPhone;
    public String statusName;
    public String nmwCustomerPhone;
    public float finalCarFee;
    public String driverName;
    public int status;
    public float finalTotalFee;
    public String service_type;
    public String totalOrderFee;
    public boolean canConfirm;
    public boolean canEvaluate;
    public String carPlateId;
    public String typeName;
    public float realEstimateOrderFee;
    public String driverStar;
    public String destLocAddr;
}
