/*
 * Serializable address entry bound to JSON through Jackson annotations on each public field; every
 * value, coordinates and creation time included, is a string, covering the contact's name and
 * phone, the owning user's uid and the location parts.
 */
package com.quabevia.jiazheng.login.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class AddressBean implements Serializable {
	@JsonProperty
	public String contacts;
	@JsonProperty
	public String mobile;
	@JsonProperty
	public String address;
	@JsonProperty
	public String lon;
	@JsonProperty
	public String lat;
	@JsonProperty
	public String uid;// 用户uid
	@JsonProperty
	public String id;
	@JsonProperty
	public String city;
	@JsonProperty
	public String provice;
	@JsonProperty
	public String district;
	@JsonProperty
	public String create_time;
	@JsonProperty
	public String detailInfo;
	@JsonProperty
	public String community_desc;
	private static final String TAG = "AddressBean";
}
