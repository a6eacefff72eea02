/*
 * Jackson-mapped list of PreBillInfo records, with a count field sent beside the list.
 */
package com.quabevia.jiazheng.bill.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PreBillListInfo implements Serializable {

    @JsonProperty
    public ArrayList<PreBillInfo> list;

    @JsonProperty
    public int count;


}
