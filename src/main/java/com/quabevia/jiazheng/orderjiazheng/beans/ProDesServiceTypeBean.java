/*
 * Three strings, type, title and subTitle; no logic.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class ProDesServiceTypeBean implements Serializable {

    public String type; //类型
    public String title;
    public String subTitle;

}
