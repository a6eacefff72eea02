/*
 * Serializable bill-request record mapped by Jackson 1.x, holding the title, a uuid, the recipient
 * and address details, and optional taxpayer fields.
 */
package com.quabevia.jiazheng.bill.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class PreBillInfo implements Serializable {

    /**
     * The creation time is a long here, while BillInfo keeps it as a String.
     */
    @JsonProperty
    public long createTime;

    @JsonProperty
    public int id;

    @JsonProperty
    public int userId;

    @JsonProperty
    public String title;

    @JsonProperty
    public String uuid;

    @JsonProperty
    public String address;

    @JsonProperty
    public String receiver;

    @JsonProperty
    public String tel;

    @JsonProperty
    public String district;


    //企业客户专用
    public String taxpayerId;//纳税人识别号

    public String taxpayerBankNumber;//纳税人银行帐号

    public String taxpayerBankName;//纳税人银行名称



}
