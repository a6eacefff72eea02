/*
 * Serializable account record whose public fields are each marked for Jackson JSON binding,
 * covering identity and contact strings, a list of AddressBean entries and a nested UserBean.
 */
package com.quabevia.jiazheng.login.model;

import com.quabevia.jiazheng.beans.UserBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class AccountBean implements Serializable {
    @JsonProperty
    public String uuid;
    @JsonProperty
    public String username;
    @JsonProperty
    public String realname;
    @JsonProperty
    public String mobile;
    @JsonProperty
    public ArrayList<AddressBean> address;
    @JsonProperty
    public UserBean user;
    private static final String TAG = "-AccountBean";
}
