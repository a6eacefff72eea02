/*
 * Stand-in for the app's own backend (not the project's code): rides. Vehicle types and the fare
 * estimated from the distance, times to book, the best coupon, the order, the wait for a driver
 * (the second status poll finds one unless BackendServer.setDriversAvailable(false); then the
 * third poll reports that nobody took it), the trip, confirming its end and paying what is owed.
 *
 * Ride status codes, as the app reads them: 0 unpaid, 1-2 calling, 3 nobody took it, 4 driver
 * on the way, 5 driver arrived, 6 on the trip, 7 trip over (to confirm), 9 done, 10 cancelled.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import config.ServiceTypes;

final class Rides {

    private Rides() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/vehicleTypes".equals(p)) {
            return vehicles(s, 0, null);
        } else if ("/reserveTimes".equals(p)) {
            return times();
        } else if ("/estimateFee".equals(p)) {
            return estimate(s, r);
        } else if ("/bestCoupon".equals(p)) {
            return bestCoupon(s, r);
        } else if ("/createOrder".equals(p)) {
            if (r.has("nmwType")) {
                // the older errand screens post here and read the order number as data itself
                Reply reply = Errands.submit(s, r);
                if (Reply.OK.equals(reply.code)) {
                    return Reply.ok(reply.msg, ((Map<?, ?>) reply.data).get("orderSn"));
                }
                return reply;
            }
            return create(s, r);
        } else if ("/orderStatus".equals(p)) {
            return status(s, r);
        } else if ("/recall".equals(p)) {
            return recall(s, r);
        } else if ("/orderDetail".equals(p) || "/cxOrderDetail".equals(p)) {
            return detail(s, r);
        } else if ("/confirmOrder".equals(p)) {
            return confirm(s, r);
        } else if ("/passengerHistory".equals(p)) {
            return passengers(r);
        } else if ("/savePassenger".equals(p)) {
            return savePassenger(r);
        }
        return null;
    }

    static int status(Store.Order o) {
        return (int) Store.num(o.x("status"), 0);
    }

    static void setStatus(Store.Order o, int status) {
        o.x.put("status", status);
        if (status == 0) {
            o.state = Store.UNPAID;
        } else if (status <= 2) {
            o.state = Store.WAITING;
        } else if (status == 3 || status == 10) {
            o.state = Store.CANCELLED;
        } else if (status <= 5) {
            o.state = Store.ACCEPTED;
        } else if (status <= 8) {
            o.state = Store.SERVING;
        } else {
            o.state = Store.DONE;
        }
    }

    static String statusName(Store.Order o) {
        String[] names = {"待支付", "呼叫中", "呼叫中", "无司机接单", "司机已接单", "司机已到达", "行程中", "行程结束",
                "待支付车费", "已完成", "已取消"};
        int st = status(o);
        if (st == 9 && !o.evaluated) {
            return "待评价";
        }
        return st >= 0 && st < names.length ? names[st] : "";
    }

    static Object[] vehicle(String code) {
        for (Object[] v : Seed.VEHICLES) {
            if (v[0].equals(code)) {
                return v;
            }
        }
        return Seed.VEHICLES[0];
    }

    /** Fare in yuan of a vehicle type over a distance. */
    static double fare(Object[] v, double km) {
        return Math.round(((Double) v[2] + (Double) v[3] * km) * 10) / 10.0;
    }

    static String md5Of(Object[] v, double km) {
        return Seed.md5(v[0] + ":" + km).substring(0, 16);
    }

    private static Reply vehicles(Store s, double km, String phone) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] v : Seed.VEHICLES) {
            list.add(Json.obj("code", v[0], "codeName", v[1], "photo", Home.img(s, "car_" + v[0]),
                    "price", km > 0 ? (float) fare(v, km) : 0f,
                    "priceDesc", km > 0 ? "约" + km + "公里" : "起步价" + v[2] + "元，每公里" + v[3] + "元",
                    "provider", "自营专车", "dynamicMd5", md5Of(v, km)));
        }
        return Reply.ok(list);
    }

    private static Reply times() {
        List<Object> list = new ArrayList<Object>();
        // first "leave now": a day of its own with one blank slot, which the screen shows as "马上出发"
        list.add(Json.obj("day", "马上出发", "timeList", new String[]{""}));
        Calendar now = Calendar.getInstance();
        now.setTime(Store.now());
        for (int d = 0; d < 3; d++) {
            Date day = Store.startOfDay(d);
            List<String> slots = new ArrayList<String>();
            for (int m = 6 * 60; m < 23 * 60; m += 30) {
                if (d == 0 && m < now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 30) {
                    continue;
                }
                slots.add(Housekeeping.hm(m));
            }
            if (!slots.isEmpty()) {
                list.add(Json.obj("day", Store.fmt(day, "yyyy-MM-dd"), "timeList", slots.toArray(new String[slots.size()])));
            }
        }
        return Reply.ok(list);
    }

    static double km(Req r) {
        double la1 = Store.num(r.s("startLocLat"), Double.NaN);
        double lo1 = Store.num(r.s("startLocLon"), Double.NaN);
        double la2 = Store.num(r.s("destLocLat"), Double.NaN);
        double lo2 = Store.num(r.s("destLocLon"), Double.NaN);
        if (Double.isNaN(la1) || Double.isNaN(lo1) || Double.isNaN(la2) || Double.isNaN(lo2)) {
            return -1;
        }
        return Math.max(1, Math.round(Store.distanceKm(la1, lo1, la2, lo2) * 1.3 * 10) / 10.0);
    }

    private static Reply estimate(Store s, Req r) {
        if (!r.has("destLocLat") || !r.has("destLocLon")) {
            return Reply.err("9201", "请选择目的地");
        }
        double km = km(r);
        if (km < 0) {
            return Reply.err("9202", "请选择出发地");
        }
        if (km > 150) {
            return Reply.err("9203", "目的地太远，超出服务范围");
        }
        return vehicles(s, km, r.s("nmwCustomerPhone"));
    }

    private static Reply bestCoupon(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        double fee = r.d("fee", 0);
        Store.Coupon best = null;
        for (Store.Coupon c : u.coupons) {
            if (s.couponProblem(u, c.id, Store.RIDE, fee) == null && (best == null || c.price > best.price)) {
                best = c;
            }
        }
        if (best == null) {
            return Reply.err("9204", "没有可用的优惠券");
        }
        return Reply.ok(Json.obj("couponId", best.id, "couponFee", best.price));
    }

    private static Reply create(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (!r.has("destLocLat") || !r.has("destLocAddr")) {
            return Reply.err("9201", "请选择目的地");
        }
        double km = km(r);
        if (km < 0) {
            return Reply.err("9202", "请选择出发地");
        }
        Object[] v = vehicle(r.s("code"));
        if (r.has("dynamicMd5") && !r.s("dynamicMd5").equals(md5Of(v, km))) {
            return Reply.err("9205", "价格已变化，请重新估价");
        }
        boolean now = "1".equals(r.s("orderType"));
        String when = r.s("orderTime");
        if (!now && when.trim().length() < 10) {
            return Reply.err("9206", "请选择用车时间");
        }
        long amount = Store.fen(fare(v, km));
        String couponId = r.s("couponId");
        long coupon = 0;
        if (couponId.length() > 0) {
            String problem = s.couponProblem(u, couponId, Store.RIDE, amount / 100.0);
            if (problem != null) {
                return Reply.err("9207", problem);
            }
            coupon = Math.min(s.coupon(u, couponId).price * 100L, Math.max(0, amount - 100));
        }
        Store.Order o = s.newOrder(Store.RIDE, u, "CX");
        o.amount = amount;
        o.coupon = coupon;
        o.couponId = couponId;
        o.serviceName = "专车";
        o.serviceTime = now ? Store.fmt(Store.now(), "yyyy-MM-dd HH:mm") : when.substring(0, Math.min(16, when.length()));
        String[] keep = {"startLocAddr", "startLocLat", "startLocLon", "destLocAddr", "destLocLat", "destLocLon",
                "cityName", "nmwCustomerPhone"};
        for (String k : keep) {
            o.x.put(k, r.s(k));
        }
        o.x.put("actualUserName", r.has("actualUserName") ? r.s("actualUserName") : u.mobile);
        o.x.put("actualUserPhone", r.has("actualUserPhone") ? r.s("actualUserPhone") : u.mobile);
        o.x.put("code", v[0]);
        o.x.put("typeName", v[1]);
        o.x.put("km", km);
        if (r.has("actualUserPhone") && !r.s("actualUserPhone").equals(u.mobile)) {
            savePassenger(u, r.s("actualUserName"), r.s("actualUserPhone"));
        }
        // a ride booked for later is paid in advance; one leaving now is paid at the end
        setStatus(o, now ? 1 : 0);
        return Reply.ok("下单成功", Json.obj("hasPrePaid", now, "orderSn", o.sn));
    }

    private static Reply status(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        if (o == null || !Store.RIDE.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        int st = status(o);
        if (st == 1 || st == 2) {
            o.polls++;
            if (BackendServer.driversAvailable && o.polls >= 2) {
                assignDriver(s, o);
            } else if (!BackendServer.driversAvailable && o.polls >= 3) {
                setStatus(o, 3);
            } else if (st == 1) {
                setStatus(o, 2);
            }
        }
        return Reply.ok(Json.obj("status", status(o)));
    }

    static void assignDriver(Store s, Store.Order o) {
        s.assign(o);
        String[] colors = {"白色", "黑色", "银色"};
        o.x.put("driverName", o.empName);
        o.x.put("carPlateId", "京A" + o.empNo + "X");
        o.x.put("carColor", colors[o.empNo.charAt(0) % 3]);
        o.x.put("carModel", colors[o.empNo.charAt(0) % 3] + "大众帕萨特");
        setStatus(o, 4);
    }

    private static Reply recall(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        if (o == null || !Store.RIDE.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        if (status(o) != 3 && status(o) > 2) {
            return Reply.err("9208", "订单状态已变化，无法重新呼叫");
        }
        o.polls = 0;
        setStatus(o, 1);
        return Reply.ok("已重新呼叫", "");
    }

    /** Fare owed at the end of the trip, in fen (negative when money goes back). */
    static long owed(Store.Order o) {
        return o.due() - o.paid;
    }

    private static Reply detail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        if (o != null && !Store.RIDE.equals(o.kind)) {
            // the older order detail screen asks here about any order
            return Reply.ok(Orders.plainDetail(s, o));
        }
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        return Reply.ok(detailMap(s, o));
    }

    static Map<String, Object> detailMap(Store s, Store.Order o) {
        int st = status(o);
        boolean driver = o.empNo.length() > 0;
        boolean ended = st >= 7 && st <= 9;
        float estimate = (float) Store.yuanNum(o.amount);
        return Json.obj("orderSn", o.sn, "cutFee", Store.yuan(o.coupon), "carModel", o.x("carModel"),
                "evaluateService", o.evaluated ? ("5".equals(o.rating) ? "满意" : "不满意") : "",
                "destLocLat", Store.num(o.x("destLocLat"), 0), "destLocLon", Store.num(o.x("destLocLon"), 0),
                "couponPrice", (float) Store.yuanNum(o.coupon), "estimateOrderFee", estimate,
                "refundFee", ended ? (float) Store.yuanNum(-owed(o)) : 0f, "miuOrderId", o.sn, "orderTime", o.serviceTime,
                "typeImg", Home.img(s, "car_" + o.x("code")), "discountFee", (float) Store.yuanNum(o.coupon),
                "codeName", o.x("typeName"), "orderProviderName", "自营专车", "tipFee", "0",
                "finalFee", (int) (o.due() / 100), "actualUserPhone", o.x("actualUserPhone"),
                "driverPhoto", driver ? Home.img(s, "driver_" + o.empNo) : "", "startLocAddr", o.x("startLocAddr"),
                "actualUserName", o.x("actualUserName"), "payChannelName", o.payChannel, "carColor", o.x("carColor"),
                "orderId", o.sn, "startLocLon", Store.num(o.x("startLocLon"), 0),
                "startLocLat", Store.num(o.x("startLocLat"), 0), "driverPhone", driver ? o.empMobile : "",
                "statusName", statusName(o), "nmwCustomerPhone", o.x("nmwCustomerPhone"),
                "finalCarFee", (float) Store.yuanNum(o.amount), "driverName", o.x("driverName"), "status", st,
                "finalTotalFee", (float) Store.yuanNum(o.due()), "service_type", ServiceTypes.TRAVEL,
                "totalOrderFee", Store.yuan(o.amount), "canConfirm", st == 7, "canEvaluate", st == 9 && !o.evaluated,
                "carPlateId", o.x("carPlateId"), "typeName", o.x("typeName"),
                "realEstimateOrderFee", (float) Store.yuanNum(o.paid), "driverStar", driver ? "4.8" : "5",
                "destLocAddr", o.x("destLocAddr"));
    }

    private static Reply confirm(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(u, r.any("orderSn", "order_sn"));
        if (o == null || !Store.RIDE.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        if (status(o) != 7) {
            return Reply.err("9209", "行程尚未结束");
        }
        long owed = owed(o);
        if (owed > 0) {
            Pay.Intent i = Pay.intent(s, o, "fare", owed);
            Map<String, Object> data = Pay.options(s, u, i, "车费-" + o.x("typeName"));
            data.remove("apy");
            data.put("needPay", true);
            return Reply.ok("请支付车费" + Store.yuan(owed) + "元", data);
        }
        if (owed < 0) {
            u.balance -= owed;
            u.consumes.add(0, Json.obj("changeRechargeMoney", "+" + Store.yuan2(-owed), "useTypeDetail", "车费退款",
                    "useTime", Store.nowText()));
            o.paid += owed;
        }
        setStatus(o, 9);
        return Reply.ok("行程已确认", Json.obj("needPay", false));
    }

    /** The fare shown on the pay screen when the trip is over. */
    static Reply fareOptions(Store s, Store.Order o) {
        long owed = owed(o);
        if (owed <= 0) {
            return Reply.err("7002", "车费已付清");
        }
        Pay.Intent i = Pay.intent(s, o, "fare", owed);
        return Reply.ok(Pay.options(s, o.user, i, "车费-" + o.x("typeName")));
    }

    static void prepaid(Store.Order o) {
        if (status(o) == 0) {
            o.polls = 0;
            setStatus(o, 1);
        }
    }

    static void farePaid(Store s, Store.Order o, long fen) {
        o.paid += fen;
        if (o.payChannel.length() == 0) {
            o.payChannel = "余额支付";
        }
        Store.Coupon c = s.coupon(o.user, o.couponId);
        if (c != null) {
            c.used = true;
        }
        setStatus(o, 9);
    }

    static Reply cancel(Store s, Store.Order o, Req r) {
        int st = status(o);
        if (st >= 6 && st != 10) {
            return Reply.err("6004", st >= 9 ? "订单已完成，无法取消" : "行程已开始，无法取消").with("popup", true);
        }
        if (st == 10) {
            return Reply.err("6004", "订单已取消").with("popup", true);
        }
        boolean fee = st == 4 || st == 5;
        if (fee && !"1".equals(r.s("force"))) {
            return Reply.err("6005", "司机已接单，现在取消将收取5元取消费，确定要取消吗？", Json.obj("needNotify", true));
        }
        long refund = o.paid;
        if (fee) {
            long charge = Math.min(500, o.user.balance + o.paid);
            refund = o.paid - charge;
            if (refund < 0) {
                s.spend(o.user, -refund, "取消用车费");
                refund = 0;
            }
        }
        if (refund > 0) {
            o.user.balance += refund;
            o.user.consumes.add(0, Json.obj("changeRechargeMoney", "+" + Store.yuan2(refund),
                    "useTypeDetail", "订单取消退款", "useTime", Store.nowText()));
        }
        o.x.put("cancelled", "取消");
        setStatus(o, 10);
        return Reply.ok("订单已取消", "");
    }

    /** The driver's side: on the way → arrived → on the trip → trip over. */
    static void advance(Store s, Store.Order o) {
        int st = status(o);
        if (st == 0) {
            prepaid(o);
        } else if (st == 1 || st == 2) {
            assignDriver(s, o);
        } else if (st >= 4 && st < 7) {
            setStatus(o, st + 1);
        } else if (st == 7 && owed(o) <= 0) {
            setStatus(o, 9);
        } else if (st == 7) {
            // paid on the spot
            o.paid = o.due();
            o.payChannel = "线下支付";
            setStatus(o, 9);
        }
    }

    // ---- passengers ridden for ----

    private static Reply passengers(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (String[] p : u.passengers) {
            list.add(Json.obj("passengerName", p[0], "passengerPhone", p[1]));
        }
        return Reply.ok(list);
    }

    private static Reply savePassenger(Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (!Account.validMobile(r.s("passengerPhone").trim())) {
            return Reply.err("9210", "请输入正确的手机号码");
        }
        savePassenger(u, r.s("passengerName"), r.s("passengerPhone").trim());
        return Reply.ok("保存成功", "");
    }

    static void savePassenger(Store.User u, String name, String phone) {
        for (int i = 0; i < u.passengers.size(); i++) {
            if (u.passengers.get(i)[1].equals(phone)) {
                u.passengers.remove(i);
                break;
            }
        }
        u.passengers.add(0, new String[]{name, phone});
    }
}
