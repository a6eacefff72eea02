/*
 * Serializable evaluation data: order identifiers, service time, content and type, the check item
 * lists, and three arrays of evaluation options.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Description:验收服务评价对象
 */
public class EvaluateBean implements Serializable{
    public String order_id;//订单id
    public String order_sn;//订单编号
    public String service_time;//服务时间
    public String order_service;//服务内容
    public String employee;//员工id
    public String service_type;//服务类型

    /**
     * Items that carry an image URL. checkTextList below holds items with only an id and a name.
     */
    public List<AcceptanceBean> checkList;
    public List<AcceptaceProBean> checkTextList;

    public String[] satisfactionEvaluateInfo;//满意评价
    public String[] ordinaryEvaluateInfo;//一般评价
    public String[] badEvaluateInfo;//不满意评价
}
