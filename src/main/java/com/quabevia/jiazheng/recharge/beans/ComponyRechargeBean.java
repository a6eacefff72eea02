package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

/**
 *公司充值中弹框实体类
 */
public class ComponyRechargeBean implements Serializable{
    // 标题
    public String title;
    // 点击跳转的地址
    public String h5Url;
    // 判断是否是原生界面
    public boolean isNative;
    // 能否点击跳转
    public boolean canClick;
}
