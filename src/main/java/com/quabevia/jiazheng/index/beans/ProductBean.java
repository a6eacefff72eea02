/*
 * Serializable service entry holding a name, a type and an image, with open, native and hot flags.
 * Its targets are an h5_url and a subtitle link.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 产品列表
 */
public class ProductBean implements Serializable {


    public String service_name;
    public boolean is_open;
    public String service_type;
    public boolean is_native;
    public String img_url;
    public String h5_url;
    public String subTitle;
    public String subUrl;
    public boolean is_hot;
}
