/*
 * Serializable holder of two float values and an integer fee, all public fields.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

public class DeliverFree implements Serializable {
    public float rate;
    public float deliverDistance;//递送距离
    public int deliverFee;//递送费用
}
