/*
 * Serializable wash-order detail: an int status matching the byte status codes, flags for which
 * actions are allowed, service, address and fee fields, and the ordered items as WashProductBean
 * rows.
 */
package com.quabevia.jiazheng.orderxiyi.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 洗衣订单明细
 */
public class WashOrderDetailBean implements Serializable {
    public static final byte WAHSH_STATUS_WAIT_TO_ADD_CLOTHES = 0;//待添加衣物
    public static final byte WAHSH_STATUS_WAIT_TO_PAY = 1;//待付款
    public static final byte WAHSH_STATUS_PAID = 2;//已付款
    public static final byte WAHSH_STATUS_PICKED_UP = 3;//已取件
    public static final byte WAHSH_STATUS_WASHING = 4;//洗衣中
    public static final byte WAHSH_STATUS_DELIVERING = 5;//送衣中
    public static final byte WAHSH_STATUS_SIGNED = 6;//已签收
    public static final byte WAHSH_STATUS_COMPLETED = 7;//已完成
    public static final byte WAHSH_STATUS_CANCELLED = 8;//已取消

    //可以进行各类操作的按钮
    public boolean canPay;
    public boolean canConfirm;
    public boolean canSign;
    public boolean canEvaluate;
    public boolean canCancel;

    /**
     * Holds one of the WAHSH_STATUS codes 0 to 8; the byte constants widen to int, so they compare
     * with it directly.
     */
    public int status;
    public String statusName;
    public String comment;
    public String orderId;
    public String orderSn;
    public String service_type;
    public String typeName;//服务类型名

    public String serviceTime;
    public String serviceName;
    public String expectBackTime;//期望返还时间

    public String addr;//地址
    public String contact;//联系人
    public String mobile;//手机号

    public float deliveryFee;
    public float orderFee;//总价
    public float couponPrice;//优惠券金额
    public float discountFee;

    public float realOrderFee;//实付金额
    public String payChannelName;//支付方式

    public String evaluateService;

    /**
     * If passed to WashProductAdapter, the first entry is drawn as the header row.
     */
    public List<WashProductBean> goodsList;
}
