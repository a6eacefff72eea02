/*
 * Serializable holder for one message entry: its ID, time and content as strings, plus read and
 * clickable flags.
 */
package com.quabevia.jiazheng.person.beans;

import java.io.Serializable;

public class MessageBean  implements Serializable{
	
	/**
	 * 消息ID
	 */
	public String id;
	
	/**
	 * 消息时间
	 */
	public String create_time;
	
	/**
	 * 消息内容
	 */
	public String content;
	
	/**
	 * 消息是否已读(false:未读  true：已读)
	 */
	public boolean is_read;
	
	/**
	 * 是否可点击
	 */
	public boolean can_click;

}
