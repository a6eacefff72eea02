/*
 * Serializable tip option pairing a tip id with its amount string.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description:赏后分额对象
 */
public class RewardTipBean implements Serializable {
    public String tipId;//赏后id
    public String tipMoney;//赏后金额
}
