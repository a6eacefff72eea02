/*
 * Serializable response that bundles the ComboInfo list, an activity type and ActivityInfo, a
 * company popup bean, a choice string, int minValue and maxValue, and a float rate.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值套餐
 */
public class RechargeCombo implements Serializable {

	@JsonProperty
	public ArrayList<ComboInfo> rechargeList;

	@JsonProperty
	public String activity_type;

	@JsonProperty
	public ActivityInfo activityMap;

	public ComponyRechargeBean companyManager;

	public String chooseRechargeVip;

	public int maxValue;

	public float rate;

	public int minValue;

}
