/*
 * Serializable data holder with two public int fields, price and time.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class PriceBean  implements Serializable {
    public int price;

    public int time;
}
