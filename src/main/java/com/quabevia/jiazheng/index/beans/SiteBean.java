/*
 * One service site, its name and coordinates, drawn as a site marker.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 服务站点
 */
public class SiteBean implements Serializable{
    public String site_name;
    public double lat;
    public double lon;
}
