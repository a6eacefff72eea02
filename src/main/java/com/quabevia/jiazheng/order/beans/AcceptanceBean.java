/*
 * Serializable holder for one acceptance check item: its id, name and image URL.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description:服务验收对象
 */
public class AcceptanceBean implements Serializable{
    public String checkId;//验收项id
    public String checkImage;//验收图片url
    public String checkName;//验收项名称
}
