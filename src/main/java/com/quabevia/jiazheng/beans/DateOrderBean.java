/*
 * Serializable pair of a day string and an array of time strings.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;

public class DateOrderBean implements Serializable {
    public String day;
    public String[] timeList;
}
