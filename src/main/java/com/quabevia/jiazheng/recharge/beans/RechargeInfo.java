/*
 * Serializable record of one recharge entry: recharge and gift amounts and a creation time, all as
 * strings, plus a source string.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class RechargeInfo implements Serializable {
	
	@JsonProperty
	public String rechargeMoney;
	@JsonProperty
	public String giveMoney;
	@JsonProperty
	public String createTime;
	public String rechargeSource;
	

}
