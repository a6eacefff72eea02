/*
 * Serializable holder for the JSON fields content, title and h5_url, plus a can_click flag.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ActivityInfo implements Serializable {
	
	@JsonProperty
	public String content;
	
	@JsonProperty
	public String title;
	
	@JsonProperty
	public String h5_url;
	
	// 是否能能点击跳转页面
	public boolean can_click;
}
