/*
 * Serializable pair of one date string and its list of time strings.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

public class DeliverBean implements Serializable{
    public String deliverDate;//配送日期
    public String[] deliverTimeList;//子时间段配送时间
}
