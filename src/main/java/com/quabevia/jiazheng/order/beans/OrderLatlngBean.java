/*
 * Serializable order address point: float longitude and latitude plus an address title.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description:订单地址坐标对象
 */
public class OrderLatlngBean implements Serializable {
    public float longitude;//经度
    public float latitude;//纬度
    public String title;//地址
}
