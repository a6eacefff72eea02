/*
 * One time option held as four strings, including available and rate.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

/**
 * 长租项目时间
 */
public class ProLongTimeBean implements Serializable {
    public String available;//是否可用,
    public String start_time;//开始时间,
    public String show_time;//显示时间,
    public String rate;//比列
}
