/*
 * Serializable page of recharge entries: a RechargeInfo list plus a separate int count, both read
 * from JSON.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class RechargeListInfo implements Serializable {

	@JsonProperty
	public ArrayList<RechargeInfo> list;
	@JsonProperty
	public int count;

}
