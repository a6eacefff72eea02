/*
 * Pairs a long date with code, week and time strings.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleSelectBean implements Serializable {
    public long date;
    public String code;
    public String week;
    public String time;
}
