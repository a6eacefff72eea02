/*
 * Describes one product parameter: name, content and unit text, a list of allowed counts, a chosen
 * count, int value and price bounds, and service and product types.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class ProDuctDetailBean implements Serializable {

    public int bhdid;
    public String name;//名称
    public String content;//内容描述
    public String unit;//tool 工具，人数，小时（h），厨房面积（平方）
    public ArrayList<Integer> counts;// 定制tool选择，人数选择集合
    public int count;// 定制人数,小时（h），厨房面积（平方）
    public int minValue;
    public int maxValue;
    public int maxPrice;
    public int minPrice;
    public String serviceType;//服务类型
    public String productType;// 产品类型

}
