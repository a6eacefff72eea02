/*
 * Serializable container grouping three lists: BannerBean banners, FindTypeBean type entries and
 * FindMsgBean message entries.
 */
package com.quabevia.jiazheng.ordersuiyi.beans;

import com.quabevia.jiazheng.index.beans.BannerBean;

import java.io.Serializable;
import java.util.List;

public class FindBean implements Serializable{

    public List<BannerBean> bannerList;

    public List<FindTypeBean> typeList;

    public List<FindMsgBean> msgList;
}
