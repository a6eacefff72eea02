package com.quabevia.jiazheng.address.model;

import java.io.Serializable;

/**
 * 城市信息（城市列表的一项，也以 "city" extra 在页面之间传递、以 JSON 存入 current_city）。
 * latitude 和 longitude 是字符串，使用前要先转换成数字。
 */
public class CitysBean implements Serializable {
    public String id;
    public String city_name;
    public String city_code;
    /**
     * Text such as "31.23", parsed to a double before use.
     */
    public String latitude;
    public String longitude;
}
