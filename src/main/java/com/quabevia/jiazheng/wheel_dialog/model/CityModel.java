/*
 * Middle level of the name tree: each city holds DistrictModel children, and each ProvinceModel
 * holds CityModel entries.
 */
package com.quabevia.jiazheng.wheel_dialog.model;

import java.util.List;

public class CityModel {

    //城市名字
    public String name;
    //区/县
    public List<DistrictModel> districtList;
}
