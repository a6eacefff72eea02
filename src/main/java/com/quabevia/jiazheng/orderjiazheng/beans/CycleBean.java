/*
 * Bundles four public lists; all element types and ArrayList are Serializable, so the whole bean
 * serializes.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CycleBean implements Serializable {

    public ArrayList<CycleStartDateBean> all_dates;
    public ArrayList<CycleStartDateBean> start_dates;
    public ArrayList<CycleDaysBean> days;
    public ArrayList<CycleTimesBean> times;

}
