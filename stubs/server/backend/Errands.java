/*
 * Stand-in for the app's own backend (not the project's code): errands (buy for me, send, queue,
 * other): the errand home, goods names, delivery times, the fee worked out from the distance and
 * the hour, the order and its detail.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import config.ServiceTypes;

final class Errands {

    private Errands() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/find".equals(p)) {
            return find(s, r);
        } else if ("/goodsNames".equals(p)) {
            return Reply.ok(Seed.GOODS_NAMES);
        } else if ("/deliverTimes".equals(p)) {
            return times();
        } else if ("/deliverFee".equals(p)) {
            return fee(r);
        } else if ("/submitDeliveryOrder".equals(p)) {
            return submit(s, r);
        } else if ("/lqOrderDetail".equals(p)) {
            return detail(s, r);
        }
        return null;
    }

    private static Reply find(Store s, Req r) {
        int pageNo = Math.max(0, r.i("pageNo", 0));
        int pageSize = Math.max(1, r.i("pageSize", 10));
        List<Object> banners = new ArrayList<Object>();
        banners.add(Json.obj("img_url", Home.img(s, "errand_banner"), "can_click", true, "is_native", false,
                "class_str", "", "h5_url", s.base + "/h5/errand/intro", "h5_title", "跑腿介绍", "img_view", ""));
        List<Object> types = new ArrayList<Object>();
        for (String[] t : Seed.errandTypes()) {
            types.add(Json.obj("nmwTypeName", t[1], "createTime", "2016-01-01 00:00:00", "id", t[0],
                    "img", Home.img(s, "errand_" + t[0]), "nmwType", t[0]));
        }
        // finished errands, newest first: the users' own, then older ones of the neighbourhood
        List<Object> all = new ArrayList<Object>();
        for (Store.Order o : s.orders.values()) {
            if (Store.ERRAND.equals(o.kind) && o.state == Store.DONE) {
                String m = o.user.mobile;
                all.add(0, Json.obj("receiverAddress", o.x("receiverAddress"), "userId", o.user.uid,
                        "userName", m.substring(0, 3) + "****" + m.substring(7), "lqOrderId", o.sn,
                        "completeComment", o.comment.length() > 0 ? o.comment : "完成了一单" + o.serviceName,
                        "completeTime", o.createTime, "deliverDistance", o.x("distance")));
            }
        }
        String[] places = {"望京SOHO", "国贸三期", "中关村大厦", "西单大悦城", "三里屯太古里", "五道口购物中心", "朝阳公园",
                "北京南站", "金融街购物中心", "蓝色港湾", "798艺术区", "奥林匹克公园", "王府井百货", "颐和园", "雍和宫"};
        for (int i = 0; i < places.length; i++) {
            all.add(Json.obj("receiverAddress", places[i], "userId", String.valueOf(500 + i),
                    "userName", "13" + i % 10 + "****" + String.format("%04d", 1000 + i * 37), "lqOrderId", "LQ" + (9000 + i),
                    "completeComment", "准时送达，服务很好", "completeTime",
                    Store.fmt(Store.startOfDay(-1 - i / 5), "yyyy-MM-dd") + " 1" + i % 10 + ":30:00",
                    "deliverDistance", String.valueOf(1 + i % 6) + ".2"));
        }
        List<Object> page = new ArrayList<Object>();
        for (int i = pageNo * pageSize; i < all.size() && i < (pageNo + 1) * pageSize; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(Json.obj("bannerList", banners, "msgList", page, "typeList", types));
    }

    /** Three days of delivery times: "MM-dd 周x" with exactly one space, times without any. */
    private static Reply times() {
        List<Object> list = new ArrayList<Object>();
        Calendar now = Calendar.getInstance();
        now.setTime(Store.now());
        for (int d = 0; d < 3; d++) {
            Date day = Store.startOfDay(d);
            List<String> hours = new ArrayList<String>();
            int from = d == 0 ? now.get(Calendar.HOUR_OF_DAY) + 1 : 8;
            for (int h = Math.max(8, from); h <= 21; h++) {
                hours.add(String.format("%02d:00", h));
            }
            if (hours.isEmpty()) {
                continue;
            }
            list.add(Json.obj("deliverDate", Store.fmt(day, "MM-dd") + " " + Store.week(day),
                    "deliverTimeList", hours.toArray(new String[hours.size()])));
        }
        return Reply.ok(list);
    }

    static double distanceKm(Req r) {
        double la1 = Store.num(r.s("senderLatitude"), Double.NaN);
        double lo1 = Store.num(r.s("senderLongitude"), Double.NaN);
        double la2 = Store.num(r.s("receiverLatitude"), Double.NaN);
        double lo2 = Store.num(r.s("receiverLongitude"), Double.NaN);
        if (Double.isNaN(la1) || Double.isNaN(lo1) || Double.isNaN(la2) || Double.isNaN(lo2)) {
            return 0;
        }
        return Math.round(Store.distanceKm(la1, lo1, la2, lo2) * 10) / 10.0;
    }

    /** The hour of a delivery time text "MM-dd 周x HH:mm" (or of "HH:mm"), or -1. */
    static int hourOf(String deliverTime) {
        String[] parts = deliverTime.trim().split(" ");
        int m = Housekeeping.minutes(parts[parts.length - 1]);
        return m < 0 ? -1 : m / 60;
    }

    /** Late deliveries (from 20:00) cost 1.5 times; morning ones before 10:00 0.8 times. */
    static float rate(int hour) {
        return hour >= 20 ? 1.5f : hour >= 0 && hour < 10 ? 0.8f : 1f;
    }

    /** Fee in yuan: 8 yuan within 3 km, 2 yuan per km beyond, times the hour's rate. */
    static int fee(double km, float rate) {
        double base = 8 + Math.max(0, Math.ceil(km - 3)) * 2;
        return (int) Math.ceil(base * rate);
    }

    private static Reply fee(Req r) {
        if (!r.has("receiverLatitude") || !r.has("receiverLongitude")) {
            return Reply.err("9101", "请选择收货地址");
        }
        if (!r.has("deliverTime")) {
            return Reply.err("9102", "请选择送达时间");
        }
        double km = distanceKm(r);
        if (km > 30) {
            return Reply.err("9103", "距离太远，超出配送范围");
        }
        float rate = rate(hourOf(r.s("deliverTime")));
        return Reply.ok(Json.obj("rate", rate, "deliverDistance", km, "deliverFee", fee(km, rate)));
    }

    static Reply submit(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String type = r.s("nmwType");
        if (!r.has("receiverAddress") || !r.has("receiverLatitude")) {
            return Reply.err("9101", "请选择地址");
        }
        String date = r.s("deliverDate").trim();
        String time = r.s("deliverTime").trim();
        if (date.length() == 0 && time.indexOf(' ') > 0) {
            date = time.substring(0, time.lastIndexOf(' '));
            time = time.substring(time.lastIndexOf(' ') + 1);
        }
        if (date.length() == 0 || time.length() == 0) {
            return Reply.err("9102", "请选择时间");
        }
        String productName = "";
        List<Map<String, Object>> items = r.list("orderItem");
        if (!items.isEmpty()) {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> it : items) {
                Object name = it.get("productName");
                if (name != null && String.valueOf(name).trim().length() > 0) {
                    b.append(b.length() > 0 ? "," : "").append(String.valueOf(name).trim());
                }
            }
            productName = b.toString();
        } else if (!r.s("orderItem").trim().startsWith("[")) {
            productName = r.s("orderItem").trim();
        }
        if (ServiceTypes.TYPE_RECEIVE.equals(type) && productName.length() == 0) {
            return Reply.err("9104", "请填写商品名称");
        }
        if (ServiceTypes.TYPE_SEND.equals(type) && !r.has("senderAddress")) {
            return Reply.err("9101", "请选择发货地址");
        }
        int hour = Housekeeping.minutes(time) / 60;
        double km = distanceKm(r);
        int yuan;
        if (r.has("hours")) {
            // queueing: 30 yuan an hour
            yuan = (int) Math.round(Store.num(r.s("hours"), 1.5) * 30);
        } else if (r.has("senderLatitude") || ServiceTypes.TYPE_RECEIVE.equals(type) || ServiceTypes.TYPE_SEND.equals(type)) {
            yuan = fee(km, rate(hour));
        } else {
            // anything else: the fee the user offers, at least 13 yuan
            yuan = Math.max(13, r.i("deliverFee", 13));
        }
        long amount = yuan * 100L;
        String couponId = r.s("couponId");
        long coupon = 0;
        if (couponId.length() > 0) {
            String problem = s.couponProblem(u, couponId, Store.ERRAND, yuan);
            if (problem != null) {
                return Reply.err("9105", problem);
            }
            coupon = Math.min(s.coupon(u, couponId).price * 100L, Math.max(0, amount - 100));
        }
        String[] t = Seed.errandType(type);
        Store.Order o = s.newOrder(Store.ERRAND, u, "LQ");
        o.amount = amount;
        o.coupon = coupon;
        o.couponId = couponId;
        o.serviceName = t[1];
        o.remark = r.s("comment");
        String monthDay = date.split(" ")[0];
        int year = Integer.parseInt(Store.fmt(Store.now(), "yyyy"));
        if (monthDay.compareTo(Store.fmt(Store.now(), "MM-dd")) < 0) {
            // a date earlier in the year than today is next year's
            year++;
        }
        o.serviceTime = year + "-" + monthDay + " " + time;
        String[] keep = {"nmwType", "receiverName", "receiverPhone", "receiverAddress", "receiverLatitude",
                "receiverLongitude", "senderName", "senderPhone", "senderAddress", "senderLatitude", "senderLongitude",
                "city_string", "district_string", "community", "short_address", "floor_house_number", "hours"};
        for (String k : keep) {
            o.x.put(k, r.s(k));
        }
        o.x.put("productName", productName);
        o.x.put("distance", String.valueOf(km));
        o.x.put("rate", String.valueOf(rate(hour)));
        o.x.put("deliverTime", date + " " + time);
        return Reply.ok("下单成功", Json.obj("orderSn", o.sn, "order_group_sn", o.groupSn));
    }

    static String status(Store.Order o) {
        switch (o.state) {
            case Store.UNPAID:
                return "101";
            case Store.WAITING:
                return "102";
            case Store.ACCEPTED:
                return "4";
            case Store.SERVING:
                return "5";
            case Store.DONE:
                return "2";
            default:
                return "-1";
        }
    }

    private static Reply detail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "orderId", "order_sn"));
        if (o == null || !Store.ERRAND.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        boolean courier = o.empNo.length() > 0;
        double la = Store.num(o.x("receiverLatitude"), 39.9);
        double lo = Store.num(o.x("receiverLongitude"), 116.4);
        return Reply.ok(Json.obj("id", o.sn, "status", status(o), "comment", o.remark, "lqOrderId", o.sn,
                "orderSn", o.sn, "totalFee", Store.yuan(o.amount), "deliveryPartner", "自营配送",
                "deliveryManId", o.empNo, "deliverFee", Store.yuan(o.amount), "realDeliverFee", Store.yuan(o.due()),
                "deliverTime", o.x("deliverTime"), "productName", o.x("productName"), "senderName", o.x("senderName"),
                "senderPhone", o.x("senderPhone"), "senderCode", o.sn.substring(o.sn.length() - 4),
                "senderAddress", o.x("senderAddress"), "receiverName", o.x("receiverName"),
                "receiverPhone", o.x("receiverPhone"), "receiverAddress", o.x("receiverAddress"),
                "statusName", Orders.stateName(o), "typeImg", Home.img(s, "errand_" + o.x("nmwType")),
                "typeName", o.serviceName, "couponFee", Store.yuan(o.coupon), "realTotalFee", Store.yuan(o.due() + o.tip),
                "canCancel", o.state == Store.UNPAID || o.state == Store.WAITING,
                "deliveryManName", courier ? o.empName : "", "deliveryManMobile", courier ? o.empMobile : "",
                "payChannelName", o.payChannel, "service_type", Orders.listType(o.kind),
                "evaluate_service", o.evaluated ? ("5".equals(o.rating) ? "满意" : "不满意") : "",
                "canPay", Orders.canPay(o), "canEvalue", Orders.canEvaluate(o),
                "canGiveTip", o.state >= Store.WAITING && o.state <= Store.SERVING,
                "tips", o.tip > 0 ? "已加小费" + Store.yuan(o.tip) + "元" : "加小费可以更快被接单哦", "tipFee", (int) (o.tip / 100),
                "couponPrice", (int) (o.coupon / 100), "productFee", 0,
                "deliveryManLongitude", courier ? String.valueOf(lo + 0.005) : "",
                "deliveryManLatitude", courier ? String.valueOf(la + 0.005) : "",
                "receiverLatitude", o.x("receiverLatitude"), "receiverLongitude", o.x("receiverLongitude"),
                "senderLatitude", o.x("senderLatitude"), "senderLongitude", o.x("senderLongitude")));
    }
}
