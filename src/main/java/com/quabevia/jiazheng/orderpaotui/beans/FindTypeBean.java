/*
 * Serializable holder of one delivery type's name, identifier, image, type code and creation time,
 * all kept as strings.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

/*****
 * 跑腿代递送类型
 */
public class FindTypeBean implements Serializable{

    public String nmwTypeName;//跑腿代递送类型名称
    public String createTime;//创建时间
    public String id;//跑腿代递送类型名id
    public String img;//跑腿代递送类型图片
    public String nmwType;//跑腿代递送类型
}
