/*
 * A date entry with code, long date and title plus four flags; desc is a boolean.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleStartDateBean implements Serializable {
    public String code;
    public long date;
    public String title;
    public boolean selected;
    public boolean available;
    public boolean desc;
    public boolean show;
}
