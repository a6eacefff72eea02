/*
 * One past passenger, name and phone, serializable for passing between screens.
 */
package com.quabevia.jiazheng.orderchuxing.beans;

import java.io.Serializable;

/** 历史乘车人信息 */
public class HistoryRideBean implements Serializable {
    public String passengerName;
    public String passengerPhone;
}
