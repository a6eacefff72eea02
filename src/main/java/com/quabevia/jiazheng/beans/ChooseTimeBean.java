/*
 * Serializable holder for one time slot: integer start and end times, plain and VIP prices and
 * totals, rate strings, a section type and a score.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;

public class ChooseTimeBean implements Serializable {
    public int startTime;
    public int endTime;
    public int price;
    public int totalPrice;
    public int totalVipPrice;
    public String rate;
    public String vipRate;
    public int vipPrice;
    public String rateDesc;
    public String workSectionType;
    public String timeDesc;
    public String timeTitle;
    public String rateSiteSId;
    public int score;
}
