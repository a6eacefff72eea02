/*
 * Serializable holder of a type string, a data string and an integer version code.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;

public class JpushBean implements Serializable{
    public String type;
    public String data;
    public int versionCode;
}
