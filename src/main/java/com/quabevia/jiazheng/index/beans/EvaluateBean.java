/*
 * Carries one order's details plus three arrays of evaluation tags; being Serializable, it can be
 * put into an Intent or Bundle.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

public class EvaluateBean implements Serializable{
    public String order_id;
    public String order_sn;
    public String service_type;
    public String service_time;
    public String employee;
    public String order_service;
    public String[] satisfactionEvaluateInfo;
    public String[] ordinaryEvaluateInfo;
    public String[] badEvaluateInfo;
}
