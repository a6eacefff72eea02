/*
 * Stand-in for the app's own backend (not the project's code): the city list, the home page of a
 * city (services, banners, hot areas, order counts, the current order, the version check),
 * adverts, the profile for Me, messages and feedback.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.ServiceTypes;

final class Home {

    private Home() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/cityList".equals(p)) {
            return cityList(s);
        } else if ("/indexData".equals(p)) {
            return indexData(s, r);
        } else if ("/advert".equals(p)) {
            return advert(s);
        } else if ("/personCenter".equals(p)) {
            return personCenter(s, r);
        } else if ("/messageList".equals(p)) {
            return messages(s, r);
        } else if ("/feedback".equals(p)) {
            return feedback(s, r);
        }
        return null;
    }

    private static Reply cityList(Store s) {
        List<Object> list = new ArrayList<Object>();
        for (Store.City c : s.cities) {
            list.add(Json.obj("id", c.id, "city_name", c.name, "city_code", c.code,
                    "latitude", String.valueOf(c.lat), "longitude", String.valueOf(c.lon)));
        }
        return Reply.ok(list);
    }

    static String img(Store s, String name) {
        return s.base + "/img/" + name + ".png";
    }

    private static Map<String, Object> service(Store s, String name, boolean open, String type, boolean nativeScreen,
                                               String h5, String sub, boolean hot) {
        return Json.obj("service_name", name, "is_open", open, "service_type", type, "is_native", nativeScreen,
                "img_url", img(s, "service_" + type), "h5_url", h5 == null ? "" : s.base + h5, "subTitle", sub,
                "subUrl", h5 == null ? "" : s.base + h5 + "/more", "is_hot", hot);
    }

    private static Map<String, Object> banner(Store s, String title, String img, String h5, String sub) {
        return Json.obj("title", title, "canClick", true, "isNative", false, "imgUrl", img(s, img),
                "h5Url", s.base + h5, "subTitle", sub);
    }

    private static Reply indexData(Store s, Req r) {
        String cityName = r.any("cityName", "city_name");
        Store.City city = s.cityByName(cityName);
        if (city == null) {
            return Reply.err("2001", "暂未开通该城市，请切换城市");
        }
        Store.User u = r.user;
        Map<String, Object> data = Json.obj();
        List<Object> banners = new ArrayList<Object>();
        List<Object> services = new ArrayList<Object>();
        if (city.served) {
            banners.add(banner(s, city.name.replace("市", "") + "春季大扫除", "banner_clean", "/h5/activity/clean", "全城8折"));
            banners.add(banner(s, "充值送好礼", "banner_recharge", "/h5/activity/recharge", "充1000送200"));
            banners.add(banner(s, "邀请好友得优惠券", "banner_invite", "/h5/activity/invite", "每邀1人得20元"));
            services.add(service(s, "日常保洁", true, ServiceTypes.HOME_SERVICE, false, "/h5/product/101", "2小时起约", true));
            services.add(service(s, "家政服务", true, ServiceTypes.GOODS, true, null, "保洁 维修 家电清洗", false));
            services.add(service(s, "跑腿", true, ServiceTypes.ERRAND, true, null, "帮买 帮送 帮排队", true));
            services.add(service(s, "出行", true, ServiceTypes.RIDE, true, null, "专车接送", false));
            services.add(service(s, "洗衣", true, ServiceTypes.WASH, true, null, "上门取送", false));
            services.add(service(s, "长期保姆", true, ServiceTypes.HOUSEKEEPING, false, "/h5/product/long", "按月服务", false));
            services.add(service(s, "家电维修", false, ServiceTypes.PCLASS_REPAIR, true, null, "敬请期待", false));
        } else {
            banners.add(banner(s, city.name.replace("市", "") + "即将开通", "banner_soon", "/h5/activity/soon", "敬请期待"));
            services.add(service(s, "日常保洁", false, ServiceTypes.HOME_SERVICE, false, "/h5/product/101", "即将开通", false));
            services.add(service(s, "跑腿", false, ServiceTypes.ERRAND, true, null, "即将开通", false));
        }
        data.put("bannerList", banners);
        data.put("orderNoticeContent", "服务开始前2小时内取消订单将收取订单金额20%的费用，请合理安排时间。");
        data.put("vipDesUrl", s.base + "/h5/vip");
        data.put("orderCountMap", orderCounts(s, u));
        data.put("serviceStateMap", currentOrder(s, u));
        data.put("viewVisitLog", false);
        data.put("weatherUrl", s.base + "/h5/calendar?city=" + city.id);
        data.put("currentVersion", r.i("versionCode", 487) < s.latestVersion ? Json.obj(
                "toUpdate", "立即更新", "tips", "发现新版本，更新后体验更多新功能",
                "downloadUrl", s.base + "/h5/download/" + s.latestVersion) : null);
        data.put("cityServiceList", services);
        List<Object> fixed = new ArrayList<Object>();
        fixed.add(banner(s, "会员专区", "fixed_vip", "/h5/vip", "会员价更优惠"));
        fixed.add(banner(s, "新人专享", "fixed_new", "/h5/activity/newcomer", "首单立减20元"));
        data.put("fixedAreaList", fixed);
        List<Object> hot = new ArrayList<Object>();
        String[][] areas = {{"保洁小贴士", "居家清洁窍门"}, {"服务保障", "不满意重新服务"}, {"企业服务", "办公室保洁"}};
        for (int i = 0; i < areas.length; i++) {
            hot.add(Json.obj("canClick", "true", "isNative", "false", "subTitle", areas[i][1], "title", areas[i][0],
                    "h5Url", s.base + "/h5/hot/" + (i + 1), "imgUrl", img(s, "hot_" + (i + 1))));
        }
        data.put("hotAreaList", hot);
        return Reply.ok(data);
    }

    /** For a user with orders to evaluate: how many; otherwise how many were served today. */
    private static Map<String, Object> orderCounts(Store s, Store.User u) {
        String today = Store.fmt(Store.now(), "M月d日");
        int toEvaluate = 0;
        if (u != null) {
            for (Store.Order o : s.ordersOf(u)) {
                if (o.state == Store.DONE && !o.evaluated) {
                    toEvaluate++;
                }
            }
        }
        if (toEvaluate > 0) {
            return Json.obj("ifShow", true, "viewEvaluate", true, "orderCnt", String.valueOf(toEvaluate),
                    "tips1", today, "tips2", "您有", "tips3", "个订单待评价");
        }
        int served = 0;
        for (Store.Order o : s.orders.values()) {
            if (o.state == Store.DONE) {
                served++;
            }
        }
        return Json.obj("ifShow", true, "viewEvaluate", false, "orderCnt", String.valueOf(128 + served),
                "tips1", today, "tips2", "今日已服务", "tips3", "单");
    }

    /** The user's newest order that is under way, or null. */
    private static Map<String, Object> currentOrder(Store s, Store.User u) {
        if (u == null) {
            return null;
        }
        for (Store.Order o : s.ordersOf(u)) {
            if (o.state >= Store.WAITING && o.state <= Store.SERVING) {
                return Json.obj("orderSn", o.sn, "serviceType", Orders.stateType(o.kind), "stype", o.serviceName,
                        "state", Orders.stateName(o), "preTime", o.serviceTime, "preCompletion", "预计服务时间");
            }
        }
        return null;
    }

    private static Reply advert(Store s) {
        List<Object> list = new ArrayList<Object>();
        list.add(Json.obj("img_url", img(s, "advert_1"), "can_click", true, "is_native", false, "class_str", "",
                "h5_url", s.base + "/h5/activity/newcomer", "h5_title", "新人专享", "img_view", ""));
        list.add(Json.obj("img_url", img(s, "advert_2"), "can_click", true, "is_native", false, "class_str", "",
                "h5_url", s.base + "/h5/activity/recharge", "h5_title", "充值送好礼", "img_view", ""));
        return Reply.ok(list);
    }

    private static Reply personCenter(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int coupons = 0;
        for (Store.Coupon c : u.coupons) {
            if (!c.used && !Store.expired(c)) {
                coupons++;
            }
        }
        int unread = 0;
        for (Store.Message m : u.messages) {
            if (!m.read) {
                unread++;
            }
        }
        return Reply.ok(Json.obj("coupon_num", String.valueOf(coupons), "remain_money", Store.yuan2(u.balance),
                "isVip", u.vip, "recharge_privilege", "充值送好礼", "invite_privilege", "邀请得20元",
                "vip_desc", u.vip ? Json.obj("template", "会员有效期至${vip_invalid_time}",
                        "data", Json.obj("vip_invalid_time", u.vipUntil)) : null,
                "information_num", String.valueOf(unread), "shareUrl", s.base + "/h5/invite?uid=" + u.uid));
    }

    private static Reply messages(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (Store.Message m : u.messages) {
            list.add(Json.obj("id", m.id, "create_time", m.time, "content", m.content, "is_read", m.read,
                    "can_click", m.canClick));
            m.read = true;
        }
        return Reply.ok(list);
    }

    private static Reply feedback(Store s, Req r) {
        String advice = r.s("advice");
        if (advice.trim().length() == 0) {
            return Reply.err("3001", "反馈内容不能为空");
        }
        s.feedback.add(Json.obj("uid", r.user == null ? "" : r.user.uid, "advice", advice, "time", Store.nowText()));
        return Reply.ok("感谢您的反馈，我们会尽快处理", "");
    }
}
