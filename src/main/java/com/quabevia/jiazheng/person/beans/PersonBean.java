/*
 * Serializable holder for a user's account summary: coupon count, balance, message count and share
 * link as strings, a VIP flag, two privilege texts and a nested VipDesBean description.
 */
package com.quabevia.jiazheng.person.beans;

import com.quabevia.jiazheng.index.beans.VipDesBean;

import java.io.Serializable;

public class PersonBean implements Serializable{
	
	
	/**
	 * 卡券个数
	 */
	public String coupon_num;
	
	/**
	 * 剩余金额
	 */
	public String remain_money;
	
	/**
	 * 是否是vip会员 (true:是，false:否)
	 */
	public boolean isVip;
	
	/**
	 * 充值特权
	 */
	public String recharge_privilege;
	
	/**
	 * 邀请特权
	 */
	public String invite_privilege;
	
	/**
	 * 会员描述
	 */
	public VipDesBean vip_desc;
	
	/**
	 * 消息数量
	 */
	public String information_num;
	
	
	/**
	 * 分享链接
	 */
	public String shareUrl;

}
