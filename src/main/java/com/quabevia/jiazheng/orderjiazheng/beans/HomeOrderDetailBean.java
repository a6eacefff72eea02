/*
 * Holds one order's details: people, address and remark text, float money amounts, an int status,
 * a list of product lines and button flags, with no logic of its own.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;
import java.util.List;

public class HomeOrderDetailBean implements Serializable {
    /**
     * Status codes 1 to 5 as static bytes; comparing one with an int such as orderStatus widens
     * it, so 4 == ORDER_COMPLETE holds.
     */
    public static byte ORDER_COMMIT = 1;  //已提交
    public static byte ORDER_SET_OUT = 2; //出发
    public static byte ORDER_SERVICEING = 3; //开始订单
    public static byte ORDER_COMPLETE = 4; //完成订单
    public static byte ORDER_CANCEL = 5; //已取消

    public String orderId;
    public String orderType;
    public String serviceTime;
    public String serviceAddress;
    public String userName;
    public String userMobile;
    public String empNo;
    public String empImg;
    public String empMobile;
    /**
     * Money here is float, while HomeOrderProductBean keeps productTotalMoney as a string.
     */
    public float tipMoney;
    public float payMoney;
    public float orderMoney;
    public float premiumMoney; //保险
    public String payType;
    public String userRemark;
    public boolean hasEmployee;//员工是否存在,
    public String serviceProvider;

    public float toolsMoney;//机器工具费
    public float couponMoney; //优惠券费
    public float discountMoney; //特权卡抵用费
    public String order_group_sn;
    public int orderStatus;

    /**
     * Serializing this bean succeeds only if the assigned List implementation is serializable.
     */
    public List<HomeOrderProductBean> orderProductDtoList; //服务详情
    public boolean canOnlyReward; //打赏按钮,

    public boolean collectButton; // 添加收藏按钮,
    public boolean cancelButton;
    public boolean goPayButton;
    public boolean evaluateButton;

    public boolean blackButton; // 拉黑按钮,
    public boolean hasCollectButton; //有收藏按钮,
    public boolean hasBlacklistButton; //有黑名单,

    public String confirmationCode; //验证,
    public String comment; //评价内容

    public String evaluateLevel; //评价数值



}
