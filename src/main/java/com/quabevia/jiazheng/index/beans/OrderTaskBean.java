/*
 * Serializable map marker with double latitude and longitude plus a label.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 当前服务订单中标注点内容
 */
public class OrderTaskBean implements Serializable {
	public double lat;// 纬度
	public double lon;// 经度
	public String title;// 标注
}
