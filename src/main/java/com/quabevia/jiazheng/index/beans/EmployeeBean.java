/*
 * Holds one service worker's identity and position; rebuildMarkers draws it at lat/lon, titled by
 * empNo or, when that is empty, by title.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 维护人员
 */
public class EmployeeBean implements Serializable {
    public String empId;
    public String empNo;
    public String title;
    public double lat;
    public double lon;
    public String currentDate;
    public String createDate;
    public String uuid;
    public String isWorking;
    public EmployeeBean(){
    }
}
