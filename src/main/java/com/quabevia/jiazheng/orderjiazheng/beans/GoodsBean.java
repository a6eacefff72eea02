/*
 * Describes a product with category, image, URL and text fields, int bounds and prices, a count
 * starting at 0, and productDtoList nesting more GoodsBean entries.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;
import java.util.List;

public class GoodsBean implements Serializable {

    public String pclass1;

    public String pclass2;
    public String pclass2_name;
    public String pclass2_pic;


    public String imagesmall;

    public String detail;

    public String product_h5_url;
    public String service_type;
    public String product_id_id;


    public int max_value;
    public int min_value;
    public int max_price;
    public int min_price;
    public int price;

    public String content;

    public String category_id;


    public String pclassType;
    public String pclass1Name;
    public String pname;
    public int product_id;
    public int count = 0;

    public int goodIndex;

    /**
     * Serializing a GoodsBean succeeds only if the List stored here is a serializable
     * implementation.
     */
    public List<GoodsBean> productDtoList;

    public String unit;
    public String priceStr;
    public int totalTimes;
    public boolean isVip;

}
