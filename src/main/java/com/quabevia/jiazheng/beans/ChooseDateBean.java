/*
 * Serializable holder for one date entry with title, description, a selected flag and its list of
 * time slots.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;
import java.util.List;

public class ChooseDateBean implements Serializable {
    public long date;
    public String dateTitle;
    public String dateDesc;
    public boolean isSelected;
    public List<ChooseTimeBean> details;
    public String workSectionType;
    public String week_title;
}
