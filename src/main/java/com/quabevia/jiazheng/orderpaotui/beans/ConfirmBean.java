/*
 * Serializable holder of strings, an integer amount and two user address beans, with public fields
 * read and written directly without accessors.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import com.quabevia.jiazheng.address.model.UserAddressBean;

import java.io.Serializable;

public class ConfirmBean implements Serializable{

    public String rate;
    public String dateTime;
    public String remarks;
    public String content;
    public int money;
    public UserAddressBean userAddressBean;
    public UserAddressBean userAddressBeanChoose;
}
