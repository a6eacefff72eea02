/*
 * Holds three option groups (one, freedom and period), each a button flag with title and
 * description text, plus msg and cantOrder.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class BuyTypeBean  implements Serializable {
    public boolean oneButton;
    public String oneTitle;
    public String oneDesc;
    public boolean freedomButton; //自由承接
    public String freedomTitle;
    public String freedomDesc;
    public boolean periodButton;  //圆周期
    public String periodTitle;
    public String periodDesc;
    public String msg;
    public boolean cantOrder; //不能预定,
}
