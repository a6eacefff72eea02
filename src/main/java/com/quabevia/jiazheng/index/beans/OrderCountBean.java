/*
 * Serializable order summary holding two display flags, an order count kept as text, and three tip
 * strings.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 订单统计信息实体
 */
public class OrderCountBean implements Serializable {


    public boolean ifShow;
    public boolean viewEvaluate;
    public String orderCnt;
    public String tips1;
    public String tips2;
    public String tips3;
}
