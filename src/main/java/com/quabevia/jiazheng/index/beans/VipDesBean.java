/*
 * Serializable pair of a template string and a nested DataBean that holds a VIP expiry time as
 * text.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * vip模板Bean
 */
public class VipDesBean implements Serializable {


    public String template;

    public DataBean data;

    public static class DataBean  implements Serializable{
        public String vip_invalid_time;
    }
}
