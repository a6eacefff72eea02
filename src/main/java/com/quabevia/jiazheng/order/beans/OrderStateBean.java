/*
 * One step of an order's state timeline; @JsonProperty marks all four String fields for Jackson
 * binding.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class OrderStateBean implements Serializable{
	@JsonProperty
	public String time;
	@JsonProperty
	public String icon;
	@JsonProperty
	public String title;
	@JsonProperty
	public String sub_title;
	
}
