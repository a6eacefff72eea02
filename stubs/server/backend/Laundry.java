/*
 * Stand-in for the app's own backend (not the project's code): laundry. Booking a pickup, the
 * order's steps (the courier picks the clothes up and prices them, the user pays, washing,
 * delivery, signing), coupons on the bill and the pay options.
 *
 * Laundry status codes, as the app reads them: 0 waiting for the clothes, 1 to pay, 2 paid,
 * 3 picked up, 4 washing, 5 on the way back, 6 signed, 7 done, 8 cancelled.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Laundry {

    private Laundry() {
    }

    static final String[] NAMES = {"待添加衣物", "待付款", "已付款", "已取件", "洗衣中", "送衣中", "已签收", "已完成", "已取消"};

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/washReserveInfo".equals(p)) {
            return info(s, r);
        } else if ("/washOrder".equals(p)) {
            return book(s, r);
        } else if ("/washOrderDetail".equals(p)) {
            return detail(s, r);
        } else if ("/washSign".equals(p)) {
            return sign(s, r);
        } else if ("/payData".equals(p)) {
            return payData(s, r);
        } else if ("/applyCoupon".equals(p)) {
            return applyCoupon(s, r);
        }
        return null;
    }

    static int status(Store.Order o) {
        return (int) Store.num(o.x("status"), 0);
    }

    static void setStatus(Store.Order o, int st) {
        o.x.put("status", st);
        if (st == 0) {
            o.state = Store.WAITING;
        } else if (st == 1) {
            o.state = Store.UNPAID;
        } else if (st <= 3) {
            o.state = Store.ACCEPTED;
        } else if (st <= 5) {
            o.state = Store.SERVING;
        } else if (st <= 7) {
            o.state = Store.DONE;
        } else {
            o.state = Store.CANCELLED;
        }
    }

    static String statusName(Store.Order o) {
        int st = status(o);
        return st >= 0 && st < NAMES.length ? NAMES[st] : "";
    }

    private static Reply info(Store s, Req r) {
        List<Object> dates = new ArrayList<Object>();
        Calendar now = Calendar.getInstance();
        now.setTime(Store.now());
        for (int d = 0; d < 4; d++) {
            Date day = Store.startOfDay(d);
            List<String> times = new ArrayList<String>();
            for (int h = 9; h <= 20; h++) {
                if (d == 0 && h <= now.get(Calendar.HOUR_OF_DAY) + 1) {
                    continue;
                }
                times.add(String.format(Locale.US, "%02d:00", h));
            }
            if (!times.isEmpty()) {
                dates.add(Json.obj("day", Store.fmt(day, "yyyy-MM-dd"), "timeList", times.toArray(new String[times.size()])));
            }
        }
        List<Object> rec = new ArrayList<Object>();
        if (r.user != null) {
            for (Store.Address a : r.user.addresses) {
                rec.add(Json.obj("addrId", a.id, "addr", Store.addressText(a), "mobile", a.mobile, "contacts", a.contacts));
            }
        }
        return Reply.ok(Json.obj("dateTimeList", dates, "priceUrl", s.base + "/h5/wash/price",
                "serviceIntroduce", "查看收费标准",
                "orderTips", Json.obj("content", "满39元免配送费，不满收取6元配送费；快递员上门取件后计价。", "canClick", true,
                        "h5Url", s.base + "/h5/wash/tips", "priceUrl", s.base + "/h5/wash/price"),
                "washRecList", rec));
    }

    private static Reply book(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.s("addrId"));
        if (a == null) {
            return Reply.err("9301", "请选择取件地址");
        }
        if (!s.inService(a.cityId, a.lat, a.lon)) {
            return Reply.err("9302", "该地址不在服务范围之内,请重新选择服务地址");
        }
        Date when;
        try {
            when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(r.s("pickupDatetime").trim());
        } catch (Exception e) {
            return Reply.err("9303", "请选择取件时间");
        }
        if (when.before(Store.now())) {
            return Reply.err("9303", "取件时间已过，请重新选择");
        }
        Store.Order o = s.newOrder(Store.WASH, u, "XY");
        o.addr = a;
        o.remark = r.s("comment");
        o.serviceName = "洗衣";
        o.serviceTime = Store.fmt(when, "yyyy-MM-dd HH:mm");
        Calendar back = Calendar.getInstance();
        back.setTime(when);
        back.add(Calendar.DAY_OF_MONTH, 3);
        o.x.put("expectBack", Store.fmt(back.getTime(), "yyyy-MM-dd"));
        setStatus(o, 0);
        return Reply.ok("预约成功，快递员将按时上门取件", Json.obj("orderSn", o.sn, "order_group_sn", o.groupSn));
    }

    private static Store.Order own(Store s, Req r) {
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        return o != null && Store.WASH.equals(o.kind) ? o : null;
    }

    private static Reply detail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = own(s, r);
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        int st = status(o);
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> it : o.items) {
            goods.add(Json.obj("productName", it.get("productName"), "count", String.valueOf(it.get("count")),
                    "unit", it.get("unit"), "fee", String.valueOf(it.get("fee"))));
        }
        return Reply.ok(Json.obj("canPay", st == 1, "canConfirm", false, "canSign", st == 5,
                "canEvaluate", st == 6 && !o.evaluated, "canCancel", st <= 1, "status", st, "statusName", statusName(o),
                "comment", o.remark, "orderId", o.sn, "orderSn", o.sn, "service_type", Orders.listType(o.kind),
                "typeName", "洗衣养护", "serviceTime", o.serviceTime, "serviceName", o.serviceName,
                "expectBackTime", o.x("expectBack"), "addr", o.addr == null ? "" : Store.addressText(o.addr),
                "contact", o.addr == null ? "" : o.addr.contacts, "mobile", o.addr == null ? "" : o.addr.mobile,
                "deliveryFee", (float) Store.yuanNum(o.delivery), "orderFee", (float) Store.yuanNum(o.amount),
                "couponPrice", (float) Store.yuanNum(o.coupon), "discountFee", (float) Store.yuanNum(o.discount),
                "realOrderFee", (float) Store.yuanNum(o.due()), "payChannelName", o.payChannel,
                "evaluateService", o.evaluated ? ("5".equals(o.rating) ? "满意" : "不满意") : "", "goodsList", goods));
    }

    private static Reply sign(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = own(s, r);
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        if (status(o) != 5) {
            return Reply.err("9304", "衣物尚未送达，暂不能签收");
        }
        setStatus(o, 6);
        return Reply.ok("签收成功", "");
    }

    static Reply cancel(Store s, Store.Order o, Req r) {
        int st = status(o);
        if (st == 8) {
            return Reply.err("6004", "订单已取消").with("popup", true);
        }
        if (st > 1) {
            return Reply.err("6004", "衣物已取走，无法取消订单").with("popup", true);
        }
        setStatus(o, 8);
        return Reply.ok("订单已取消", "");
    }

    // ---- paying ----

    private static Map<String, Object> bill(Store s, Store.Order o, Pay.Intent i) {
        Map<String, Object> data = Pay.options(s, o.user, i, "洗衣订单" + o.sn);
        data.put("orderInfo", Json.obj("order_total_money", Store.yuanNum(o.due()), "couponFee", Store.yuanNum(o.coupon),
                "orderFee", Store.yuanNum(o.amount), "deliveryFee", Store.yuanNum(o.delivery),
                "discountFee", Store.yuanNum(o.discount), "describe", "洗衣订单" + o.sn, "payId", i.payId,
                "payTips", o.delivery > 0 ? "满39元免配送费" : "已免配送费"));
        return data;
    }

    private static Reply payData(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = own(s, r);
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        if (status(o) != 1) {
            return Reply.err("7002", status(o) == 0 ? "衣物尚未计价，请等待快递员取件" : "订单无需支付");
        }
        return Reply.ok(bill(s, o, Pay.intent(s, o, "order", o.due())));
    }

    private static Reply applyCoupon(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = own(s, r);
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        if (status(o) != 1) {
            return Reply.err("7002", "订单无需支付");
        }
        String couponId = r.s("couponId");
        String problem = s.couponProblem(u, couponId, Store.WASH, (o.amount + o.delivery) / 100.0);
        if (problem != null) {
            return Reply.err("8004", problem);
        }
        o.couponId = couponId;
        o.coupon = Math.min(s.coupon(u, couponId).price * 100L, Math.max(0, o.amount + o.delivery - 100));
        return Reply.ok("已使用优惠券", bill(s, o, Pay.intent(s, o, "order", o.due())));
    }

    /** The service side: clothes picked up and priced → (paid) → picked → washing → on the way back. */
    static void advance(Store s, Store.Order o) {
        int st = status(o);
        if (st == 0) {
            s.assign(o);
            o.items.clear();
            long total = 0;
            int[] counts = {2, 1, 0, 0};
            for (int i = 0; i < Seed.WASH_ITEMS.length; i++) {
                if (counts[i] > 0) {
                    Object[] w = Seed.WASH_ITEMS[i];
                    long fee = (Integer) w[2] * 100L * counts[i];
                    total += fee;
                    o.items.add(Json.obj("productName", w[0], "count", counts[i], "unit", w[1], "fee", Store.yuan(fee)));
                }
            }
            o.amount = total;
            o.delivery = total >= 3900 ? 0 : 600;
            setStatus(o, 1);
        } else if (st == 1) {
            o.paid = o.due();
            o.payChannel = "线下支付";
            setStatus(o, 2);
        } else if (st >= 2 && st < 6) {
            setStatus(o, st + 1);
        }
    }
}
