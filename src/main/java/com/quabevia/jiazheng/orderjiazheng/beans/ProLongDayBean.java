/*
 * Pairs dayStr with day; the only constructor sets both, so no no-argument constructor exists.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

/**
 * 长租项目日期
 */
public class ProLongDayBean implements Serializable {

    public ProLongDayBean(String dayStr, String day) {
        this.dayStr = dayStr;
        this.day = day;
    }

    public String dayStr;//每月几号当做dayStr
    public String day;

}
