/*
 * One day entry: code and title with selected, current and available flags.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleDaysBean implements Serializable {
    public String code;
    public String title;
    public boolean selected;
    public boolean current;
    public boolean available;
}
