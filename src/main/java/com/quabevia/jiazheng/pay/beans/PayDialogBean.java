/*
 * Serializable data holder for a pay dialog: one int image plus five public string fields.
 */
package com.quabevia.jiazheng.pay.beans;

import java.io.Serializable;

public class PayDialogBean implements Serializable{
	public int image;
	public String key;
	public String content;
	public String payprice;
	public String notify_url;
	public String show_wallet_info;
}
