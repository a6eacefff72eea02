/*
 * Serializable record of one consumption entry: a changed amount, a usage detail and a time, all
 * kept as strings.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 消费信息
 */
public class ConsumeInfo implements Serializable {
	
	@JsonProperty
	public String changeRechargeMoney;
	@JsonProperty
	public String useTypeDetail;
	@JsonProperty
	public String useTime;
	
	
}
