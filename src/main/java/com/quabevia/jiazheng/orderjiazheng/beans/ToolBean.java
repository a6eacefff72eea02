/*
 * A tool entry: id, title, image and content text, an int price and tools_num, plus
 * tools_num_string.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class ToolBean  implements Serializable {
    public String id;
    public String title;
    public int price;
    public String image;
    public String content;
    public int tools_num;
    public String tools_num_string;
}
