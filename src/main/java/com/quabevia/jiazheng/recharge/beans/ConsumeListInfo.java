/*
 * Serializable page of consumption entries: a ConsumeInfo list plus a separate int count, both
 * read from JSON.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;
import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ConsumeListInfo implements Serializable {

	@JsonProperty
	public ArrayList<ConsumeInfo> list;
	@JsonProperty
	public int count;

}
