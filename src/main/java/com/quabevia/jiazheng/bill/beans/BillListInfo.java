/*
 * Jackson-mapped list of BillInfo records, with a count field sent beside the list.
 */
package com.quabevia.jiazheng.bill.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class BillListInfo implements Serializable {

    @JsonProperty
    public ArrayList<BillInfo> list;

    /**
     * The count is read as given and is not computed from list.size().
     */
    @JsonProperty
    public int count;


}
