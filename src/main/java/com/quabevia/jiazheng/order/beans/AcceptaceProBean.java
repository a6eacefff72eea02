/*
 * Serializable holder pairing a check item's id with its display name.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

/**
 * Description: 服务确认项对象
 */
public class AcceptaceProBean implements Serializable {
    public String checkId;//确认项id
    public String checkName;//确认项名称
}
