package com.quabevia.jiazheng.wheel_dialog.model;

/**
 * District (county) of a city.
 */
public class DistrictModel {

    //区/县名字
    public String name;
}
