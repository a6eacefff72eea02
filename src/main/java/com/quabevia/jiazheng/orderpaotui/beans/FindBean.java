/*
 * Serializable container grouping three lists, of banners, message beans and type beans, exposed
 * as public fields for direct assignment.
 */
package com.quabevia.jiazheng.orderpaotui.beans;

import com.quabevia.jiazheng.index.beans.BannerBean;

import java.io.Serializable;
import java.util.List;

/*****
 *
 * 发现 -跑腿
 */
public class FindBean implements Serializable{

    public List<BannerBean> bannerList;
    public List<FindMsgBean> msgList;
    public List<FindTypeBean> typeList;
}
