/*
 * A time entry: title with selected and available flags.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleTimesBean implements Serializable {
    public String title;
    public boolean selected;
    public boolean available;
}
