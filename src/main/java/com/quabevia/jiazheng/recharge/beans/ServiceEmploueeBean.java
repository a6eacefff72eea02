/*
 * Serializable pair of strings: an employee number and a service day.
 */
package com.quabevia.jiazheng.recharge.beans;

import java.io.Serializable;

/**
 * 被服务员工bean
 */
public class ServiceEmploueeBean implements Serializable {

    public String empNo; // 员工编号
    public String serviceDay;
}
