package com.quabevia.jiazheng.address.model;

import java.io.Serializable;

/**
 * 用户常用地址（服务地址），由 Jackson 从接口数据读出，也以 "userAddressBean" extra 在页面之间传递。
 * lat 和 lon 是字符串，使用前要先转换成数字。
 */
public class UserAddressBean implements Serializable {
    public String id;
    public String uid;// 用户uid
    public String contacts;// 联系人
    public String mobile;// 联系电话
    /**
     * Left at 0 when the data has no sex field, which matches neither title.
     */
    public int sex;// 1 先生，2 女士
    public String address;
    public String short_address;
    public String community;// 小区/地点名称
    public String floor_house_number;// 楼层门牌号
    public String city_id;
    public String city_string;
    public String district_string;
    public String lat;
    public String lon;
    public String desc;
    /**
     * Left false when the data leaves it out.
     */
    public boolean isVip;// 该地址是否是会员地址
    public String vipDesc;
    public String targetUrl;// 非会员时开通会员的页面
}
