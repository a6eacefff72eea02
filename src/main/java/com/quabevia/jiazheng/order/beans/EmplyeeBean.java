/*
 * Serializable employee record with number, status, name, satisfaction and description, all kept
 * as strings.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description:员工对象
 */
public class EmplyeeBean implements Serializable {
    public String employee_no;//员工编号
    public String employee_status;//员工状态
    public String employee_title;//员工名字
    public String satisfaction;//满意度
    public String employee_desc;//员工简介
}
