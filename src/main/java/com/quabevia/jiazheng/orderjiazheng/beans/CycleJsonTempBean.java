/*
 * Holds startDay and startTime as strings, with no conversion or checks.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class CycleJsonTempBean implements Serializable {
    public String startDay;
    public String startTime;

}
