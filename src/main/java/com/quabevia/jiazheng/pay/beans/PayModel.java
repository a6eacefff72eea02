/*
 * Serializable holder of order payment details, kept as eight public string fields from title to
 * company.
 */
package com.quabevia.jiazheng.pay.beans;

import java.io.Serializable;

public class PayModel implements Serializable{
	public String title;
	public String describe;
	public String content;
	public String showprice;
	public String unit;
	public String order_id;
	public String order_sn;
	public String company;
}
