/*
 * Serializable record of seven string fields: user, order id, receiver address, distance, and
 * completion time and comment.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import java.io.Serializable;

public class FindMsgBean implements Serializable{

    public String completeComment;

    public String completeTime;

    /**
     * Held as a String here, unlike the int deliverDistance in DeliverFree.
     */
    public String deliverDistance;

    public String lqOrderId;

    public String receiverAddress;

    public String userId;

    public String userName;
}
