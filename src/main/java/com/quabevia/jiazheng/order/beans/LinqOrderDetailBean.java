package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Both id and lqOrderId are labelled order id, and the two can differ. Most amounts are strings,
 * while tipFee, couponPrice and productFee are ints.
 */
public class LinqOrderDetailBean implements Serializable {
    public String id;//订单id
    public String status;//订单状态
    public String comment;//评分
    public String lqOrderId;//订单id
    public String orderSn;//订单号
    public String totalFee;//总费用
    public String deliveryPartner;//配送方
    public String deliveryManId;//物流配送员ID
    public String deliverFee;//物流配送费用
    public String realDeliverFee;//物流配送人员实际金额
    public String deliverTime;//物流配送时间
    public String productName;//商品介质
    public String senderName;//发件人
    public String senderPhone;//发件人电话
    public String senderCode;//发件人邮编
    public String senderAddress;//发件人地址
    public String receiverName;//收件人
    public String receiverPhone;//收件人手机
    public String receiverAddress;//收件人地址
    public String statusName;//订单状态
    public String typeImg;//物流图标
    public String typeName;//订单类型
    public String couponFee;//优惠券金额
    public String realTotalFee;//实际总金额
    public boolean canCancel;//是否取消
    public String deliveryManName;//物流配送员姓名
    public String deliveryManMobile;//物流配送员手机号
    /**
     * Holds a channel code, 1 or 2, even though the name suggests a display name.
     */
    public String payChannelName;//1：微信支付 2：支付宝支付
    public String service_type;//结束服务暂时
    public String evaluate_service;//评价标签
    public boolean canPay;//是否发起支付
    public boolean canEvalue;//是否可以评价
    public boolean canGiveTip;//是否可打赏
    public String tips;//打赏金额
    /**
     * The int amount shown on screen; tips is the string amount.
     */
    public int tipFee;//打赏的金额展示页
    public int couponPrice;//优惠券金额
    public int productFee;//商品金额
    /**
     * Coordinates arrive as strings and must be parsed before they can be used on a map.
     */
    public String deliveryManLongitude;//配送员经度
    public String deliveryManLatitude;//配送员纬度
    public String receiverLatitude;//收货人纬度
    public String receiverLongitude;//收货人经度
    public String senderLatitude;//发件人纬度
    public String senderLongitude;//发件人经度
}
