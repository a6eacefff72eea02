/*
 * One evaluation row; EvaluateFragment fills these from JSON and shows createTimeStr, mobile,
 * comment and isVip.
 */
package com.quabevia.jiazheng.orderjiazheng.beans;

import java.io.Serializable;

public class EvaluateListBean implements Serializable {
    public String serviceRatingName;
    public String comment;
    public String mobile;
    public String createTime;
    public String serviceRating;
    public String avatar;
    public boolean isVip;
    public String createTimeStr;
}
