/*
 * Serializable record of one recharge combo: an id, amounts as string and int, a coupon id and a
 * type.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值套餐信息
 */
public class ComboInfo  implements Serializable {

	@JsonProperty
	public int id;
	@JsonProperty
	public String recharge_money;
	@JsonProperty
	public int give_money;
	@JsonProperty
	public String give_money_show;
	@JsonProperty
	public int coupon_id;
	
	public int type;
	

}
