package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据实体
 */
public class IndexDataBean implements Serializable {

    /**
     * Home page payload. bannerList and fixedAreaList share the BannerBeanV2 type, and hotAreaList
     * holds FastInfoBean entries.
     */
    public List<BannerBeanV2> bannerList;
    public String orderNoticeContent;
    public String vipDesUrl;
    public OrderCountBean orderCountMap;
    public ServiceStatusBean serviceStateMap;
    public boolean viewVisitLog;
    public String weatherUrl;
    public UpdateBean currentVersion;
    public List<ProductBean> cityServiceList;
    public List<BannerBeanV2> fixedAreaList;
    public List<FastInfoBean> hotAreaList;
    /**
     * What the home map (index.fragments.MapFragment) draws: common_key "k1" sites and workers
     * (employeeSize of them nearby), "k3" also the orders to evaluate.
     */
    public String common_key;
    public String employeeSize;
    public List<SiteBean> siteList;
    public List<EmployeeBean> employeeList;
    public List<com.quabevia.jiazheng.order.beans.EvaluateBean> evaluateInfo;
}
