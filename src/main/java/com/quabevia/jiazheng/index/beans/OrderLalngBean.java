package com.quabevia.jiazheng.index.beans;

/**
 * Map marker point for an order: coordinates in degrees plus the label shown on the marker.
 */
public class OrderLalngBean {
	public double lat;// 纬度
	public double lon;// 经度
	public String title;// 标注
}
