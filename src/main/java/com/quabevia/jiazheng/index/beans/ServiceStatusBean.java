/*
 * Serializable order-status snapshot whose order number, types, state and times are all kept as
 * strings.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 订单状态
 */
public class ServiceStatusBean implements Serializable{

    public String orderSn;
    public String serviceType;
    public String stype;
    public String state;
    public String preTime;
    public String preCompletion;
}
