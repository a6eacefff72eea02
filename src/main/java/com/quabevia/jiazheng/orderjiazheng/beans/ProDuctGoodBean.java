/*
 * Holds one product's text, video and price strings and three lists of details, time choices and
 * count choices; their element types are Serializable, so serialization depends only on the List
 * implementations used.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;
import java.util.List;

public class ProDuctGoodBean implements Serializable {
    public String id;  //产品类型
    public String pro_name; //"包月保洁",
    public String city_id;
    public String subtitle;//副标题,
    public String pro_desc;//介绍描述,
    public String pro_video;//视频地址,
    public String pro_price;//价格,
    public String service_time;//"2小时/次",
    public String service_count;//"每月8次",
    public List<ProDuctDetailBean> productDetailList; //根据类型，搜集所需参数字段
    public List<ProLongTimeBean> proLongTimeBeanList;//时间选择
    public List<ProLongCountBean> proLongCountList;//次数选择

}
