package com.quabevia.jiazheng.orderpaotui.beans;

import java.io.Serializable;

/*****
 * 消息
 */
public class FindMsgBean implements Serializable {

    /**
     * Every field is a String, including completeTime and deliverDistance, so format or parse them
     * before any arithmetic.
     */
    public String receiverAddress; //目的地。。。。。
    public String userId;//用户id
    public String userName;//用户昵称
    public String lqOrderId;//跑腿单号
    public String completeComment;//跑腿任务完成时评论
    public String completeTime;//订单完成时间
    public String deliverDistance;//配送距离。。。。。
}
