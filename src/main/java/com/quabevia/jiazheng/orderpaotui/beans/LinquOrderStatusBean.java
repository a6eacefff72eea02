/*
 * Serializable holder of a boolean flag, an integer image value and a name.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

/*****
 * 代递送状态
 *
 */
public class LinquOrderStatusBean implements Serializable{

    public boolean flag;
    public int image;
    public String name;
}
