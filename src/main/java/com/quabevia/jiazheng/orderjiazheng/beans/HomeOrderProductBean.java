/*
 * One entry of HomeOrderDetailBean's product list: number, name and total money, all strings.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class HomeOrderProductBean implements Serializable {
   public String productNumber;
   public String productName;
   public String productTotalMoney;

}
