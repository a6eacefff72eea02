package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

/**
 * Serializable summary row for a long order; amounts and status are held as strings.
 */
public class LongOrderBean implements Serializable {
    public String orderId;//ID,
    public String orderSn;//订单号,
    public String productName;//产品名,
    public String status;//订单状态,
    public String statusName;//状态名,
    public String totalFee;//原价,
    public String payMoney;//实际支付金额,
    public String addressHouseNumber;//门牌号,
    public String addressCommunity;//小区,
    public String times;//服务次数,
    public String userName;//用户姓名,
    public String mobile;//用户手机,
    public String service_type;  //服务类型
    public boolean canCancel;
    public boolean canDelete;
    public boolean canPay;//是否可以支付,
    public String productType;
}
