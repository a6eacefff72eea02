package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description: 阿姨位置坐标对象
 */
public class EmployeeLatlngBean implements Serializable {
    /**
     * Coordinates are float, unlike OrderLatlngBean, which names them longitude and latitude.
     */
    public float lat;//纬度
    public float lon;//经度
    public String title;//员工名称
}
