/*
 * Serializable address record with its id, address text, mobile number and contact.
 */
package com.quabevia.jiazheng.orderxiyi.beans;

import java.io.Serializable;

/**
 * 地址数据
 */
public class WashRecBean implements Serializable {
    public String addrId;
    public String addr;
    public String mobile;
    public String contacts;
}
