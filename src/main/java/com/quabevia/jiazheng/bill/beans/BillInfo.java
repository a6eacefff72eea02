/*
 * Serializable bill record whose public fields Jackson 1.x (org.codehaus) maps. It holds the
 * amount, delivery company, tracking number and fee, the recipient, a numeric status with its
 * display name, the invoice number and the content.
 */
package com.quabevia.jiazheng.bill.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class BillInfo implements Serializable {

    @JsonProperty
    public String createTime;

    @JsonProperty
    public long id;

    @JsonProperty
    public int uid;

    @JsonProperty
    public int amount;

    @JsonProperty
    public String expressComp;//快递公司

    @JsonProperty
    public String title;

    @JsonProperty
    public String address;

    @JsonProperty
    public String receiver;

    @JsonProperty
    public String tel;

    @JsonProperty
    public String expressNo;

    @JsonProperty
    public String district;

    @JsonProperty
    public String expressFee;

    /**
     * The status code and its text are separate fields and are not derived from each other.
     */
    @JsonProperty
    public int status;

    @JsonProperty
    public String statusName;

    @JsonProperty
    public String invoiceSn;

    @JsonProperty
    public String content;


    //企业客户专用
    public String taxpayerId;//纳税人识别号

    public String taxpayerBankNumber;//纳税人银行帐号

    public String taxpayerBankName;//纳税人银行名称


}
