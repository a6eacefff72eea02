/*
 * Serializable holder of a VIP flag, notice beans and a balance string.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;
import java.util.List;

public class RechargeHomeBean implements Serializable{
	public boolean isVip;
	public List<RechargeNoticeBean> informList;
	public String balance;
}
