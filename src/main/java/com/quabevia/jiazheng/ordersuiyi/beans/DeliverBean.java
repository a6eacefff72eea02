/*
 * Serializable holder pairing one delivery date string with its array of delivery time strings.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import java.io.Serializable;

public class DeliverBean implements Serializable {
    public String deliverDate;
    public String[] deliverTimeList;
}
