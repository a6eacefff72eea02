package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

/**
 * 充值页面弹出提示内容实体
 */
public class RechargeNoticeBean implements Serializable {
    // 标题
    public String title;
    // 内容
    public String content;
    // 点击跳转的链接
    public String h5_url;
    // 判断是否能点击跳转
    public boolean can_click;
}
