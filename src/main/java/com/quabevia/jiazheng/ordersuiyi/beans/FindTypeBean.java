/*
 * Serializable record of five strings: id, creation time, image, nmwType and nmwTypeName.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import java.io.Serializable;

public class FindTypeBean implements Serializable{

    public String createTime;

    public String id;

    public String img;

    public String nmwType;

    public String nmwTypeName;
}
