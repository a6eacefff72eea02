/*
 * Serializable holder of three integer values: delivery distance, delivery fee and rate.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import java.io.Serializable;

public class DeliverFree implements Serializable {
    public int deliverDistance;
    public int deliverFee;
    public int rate;
}
