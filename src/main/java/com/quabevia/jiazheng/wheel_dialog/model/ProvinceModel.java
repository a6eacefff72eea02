/*
 * Top level of the name tree: a province name with its list of CityModel entries.
 */
package com.quabevia.jiazheng.wheel_dialog.model;

import java.util.List;

public class ProvinceModel {


    //省名字
    public String name;
    public List<CityModel> cityList;
}
