/*
 * Stand-in for the app's own backend (not the project's code): the balance and its recharge
 * (packages, typed-in amounts, recharge cards), recharge and spending records, the employees who
 * served the user, and coupons (list, choose for an order, redeem a code). A recharge paid through
 * WeChat or Alipay only lands when their notify address is called (a test may post
 * /notify/weixin with out_trade_no=<order_sn>); their stand-ins answer unpaid.
 */
package backend;

import java.util.ArrayList;
import java.util.List;

import config.ServiceTypes;

final class Money {

    private Money() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/couponList".equals(p)) {
            return coupons(s, r);
        } else if ("/exchangeCoupon".equals(p)) {
            return exchange(s, r);
        } else if ("/rechargeHome".equals(p)) {
            return home(s, r);
        } else if ("/rechargeCombo".equals(p)) {
            return combos(s, r);
        } else if ("/cardRecharge".equals(p)) {
            return card(s, r);
        } else if ("/rechargeList".equals(p)) {
            return recharges(s, r);
        } else if ("/consumeRecord".equals(p)) {
            return consumes(s, r);
        } else if ("/serviceEmployee".equals(p)) {
            return employees(s, r);
        } else if ("/createInputRecharge".equals(p) || "/createRechargeOrder".equals(p)) {
            return createRecharge(s, r);
        } else if (p.startsWith("/notify/")) {
            return notifyPaid(s, r);
        }
        return null;
    }

    // =====================================================================================
    // coupons

    static String scopeName(String kind) {
        if (Store.WASH.equals(kind)) {
            return "洗衣专用";
        } else if (Store.RIDE.equals(kind)) {
            return "出行专用";
        } else if (Store.ERRAND.equals(kind)) {
            return "跑腿专用";
        } else if (Store.HOUSE.equals(kind)) {
            return "家政专用";
        }
        return "全场通用";
    }

    private static Reply coupons(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        boolean choose = "1".equals(r.s("query_type"));
        String kind = couponKind(r.s("coupon_type"));
        double money = r.d("order_money", 0);
        List<Object> list = new ArrayList<Object>();
        for (Store.Coupon c : u.coupons) {
            if (c.used) {
                continue;
            }
            boolean unusable = Store.expired(c);
            if (choose) {
                unusable = s.couponProblem(u, c.id, kind, money) != null;
            }
            list.add(Json.obj("coupon_id", c.id, "price", String.valueOf(c.price), "end_time", c.endTime,
                    "title", c.title + (c.minOrder > 0 ? "(满" + c.minOrder + "元可用)" : ""),
                    "product_type", scopeName(c.kind), "out_date", unusable));
        }
        return Reply.ok(list);
    }

    /**
     * The kind of order a coupon_type names ("1x" housekeeping, "20" errand, "30" ride); null for
     * the general "0", which several screens send for any kind (the order itself is checked when
     * the coupon is applied).
     */
    static String couponKind(String couponType) {
        if (couponType.startsWith("1") && couponType.length() == 2) {
            return Store.HOUSE;
        } else if (couponType.equals(ServiceTypes.COUPON_TYPE_DELIVERY)) {
            return Store.ERRAND;
        } else if (couponType.equals(ServiceTypes.RIDE_COUPON_TYPE)) {
            return Store.RIDE;
        }
        return null;
    }

    private static Reply exchange(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String code = r.s("code").trim().toUpperCase(java.util.Locale.US);
        if (code.length() == 0) {
            return Reply.err("8001", "请输入兑换码");
        }
        for (Object[] x : Seed.COUPON_CODES) {
            if (x[0].equals(code)) {
                if (u.redeemed.contains(code)) {
                    return Reply.err("8002", "该兑换码已使用");
                }
                u.redeemed.add(code);
                Store.Coupon c = s.addCoupon(u, (String) x[1], (Integer) x[2], (Integer) x[3], (String) x[4], 30);
                return Reply.ok("兑换成功", Json.obj("coupon_id", c.id, "price", String.valueOf(c.price)));
            }
        }
        return Reply.err("8003", "兑换码不存在");
    }

    // =====================================================================================
    // recharge

    private static Reply home(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.err("1100", "请先登录", Json.obj("isVip", false, "informList", new ArrayList<Object>(),
                    "balance", "0.00"));
        }
        List<Object> notices = new ArrayList<Object>();
        notices.add(Json.obj("title", "充值优惠", "content", "充值1000元送200元，多充多送", "h5_url",
                s.base + "/h5/activity/recharge", "can_click", true));
        notices.add(Json.obj("title", "会员特权", "content", "单次充值满1000元即可成为会员，享会员价", "h5_url",
                s.base + "/h5/vip", "can_click", true));
        return Reply.ok(Json.obj("isVip", u.vip, "informList", notices, "balance", Store.yuan2(u.balance)));
    }

    private static Reply combos(Store s, Req r) {
        List<Object> list = new ArrayList<Object>();
        for (int[] c : Seed.COMBOS) {
            list.add(Json.obj("id", c[0], "recharge_money", String.valueOf(c[1]), "give_money", c[2],
                    "give_money_show", "送" + c[2] + "元", "coupon_id", c[3], "type", 0));
        }
        return Reply.ok(Json.obj("rechargeList", list, "activity_type", "1",
                "activityMap", Json.obj("content", "充值即送，多充多送", "title", "充值特权", "h5_url",
                        s.base + "/h5/activity/recharge", "can_click", true),
                "companyManager", Json.obj("title", "企业充值", "h5Url", s.base + "/h5/company", "isNative", false,
                        "canClick", true),
                "chooseRechargeVip", "1000", "maxValue", 5000, "rate", Seed.RECHARGE_RATE, "minValue", 100));
    }

    /** Gift in yuan for a typed-in amount, as the app's recharge screen shows it. */
    static int inputGift(int money) {
        if (money >= 5000) {
            return (int) Math.ceil(Seed.RECHARGE_RATE * 5000);
        } else if (money >= 100) {
            return (int) Math.ceil(Seed.RECHARGE_RATE * money);
        }
        return 0;
    }

    private static Reply createRecharge(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        long money;
        long gift;
        if (r.has("recharge_list_id")) {
            int[] c = Seed.combo(r.i("recharge_list_id", -1));
            if (c == null) {
                return Reply.err("8101", "充值套餐不存在");
            }
            money = c[1] * 100L;
            gift = c[2] * 100L;
        } else {
            int yuan = r.i("recharge_money", 0);
            if (!r.has("recharge_money") || yuan <= 0) {
                return Reply.err("8102", "请输入充值金额");
            }
            if (yuan < Seed.RECHARGE_MIN || yuan > Seed.RECHARGE_MAX) {
                return Reply.err("8103", "充值金额须在" + Seed.RECHARGE_MIN + "到" + Seed.RECHARGE_MAX + "元之间");
            }
            money = yuan * 100L;
            gift = inputGift(yuan) * 100L;
        }
        String sn = s.newSn("CZ");
        u.rechargeOrders.put(sn, new long[]{money, gift});
        String content = "充值" + Store.yuan(money) + "元" + (gift > 0 ? "，赠送" + Store.yuan(gift) + "元" : "");
        return Reply.ok(Json.obj("weixin", Pay.thirdParty(s, "weixin", money), "apy", Pay.thirdParty(s, "alipay", money),
                "info", Json.obj("title", "余额充值", "describe", content, "content", content,
                        "showprice", Store.yuan(money), "unit", "元", "order_id", sn, "order_sn", sn,
                        "company", "家政服务平台")));
    }

    private static Reply card(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String key = r.s("cdkey").trim().toUpperCase(java.util.Locale.US);
        if (key.length() == 0) {
            return Reply.err("8201", "请输入充值卡密码");
        }
        Long value = s.cards.get(key);
        if (value == null) {
            return Reply.err("8202", "充值卡密码错误");
        }
        if (s.usedCards.contains(key)) {
            return Reply.err("8203", "该充值卡已被使用");
        }
        s.usedCards.add(key);
        s.recharge(u, value, 0, "充值卡充值");
        if (r.has("emp_no")) {
            u.employees.remove(r.s("emp_no"));
            u.employees.add(0, r.s("emp_no"));
        }
        return Reply.ok("充值成功，" + Store.yuan(value) + "元已存入余额", "");
    }

    /** A recharge (or order) paid through WeChat or Alipay, reported by their notify address. */
    private static Reply notifyPaid(Store s, Req r) {
        String sn = r.any("out_trade_no", "order_sn", "orderSn", "payId");
        for (Store.User u : s.users.values()) {
            long[] x = u.rechargeOrders.remove(sn);
            if (x != null) {
                s.recharge(u, x[0], x[1], r.path.contains("alipay") ? "支付宝充值" : "微信充值");
                if (x[0] >= 100000 && !u.vip) {
                    u.vip = true;
                    u.vipUntil = Store.fmt(Store.startOfDay(365), "yyyy-MM-dd");
                }
                return Reply.ok("SUCCESS", "");
            }
        }
        String channel = r.path.contains("alipay") ? "支付宝支付" : "微信支付";
        Pay.Intent i = s.intents.get(sn);
        Store.Order o = i != null ? i.order : s.order(sn);
        if (o == null) {
            return Reply.err("8301", "订单不存在");
        }
        if (i != null && !"order".equals(i.what)) {
            i.settled = true;
            if ("fare".equals(i.what)) {
                Rides.farePaid(s, o, i.fen);
            } else {
                o.tip += i.fen;
            }
        } else if (o.state == Store.UNPAID) {
            s.markPaid(o, channel);
            if (Store.RIDE.equals(o.kind)) {
                Rides.prepaid(o);
            } else if (Store.WASH.equals(o.kind)) {
                Laundry.setStatus(o, 2);
            }
        }
        return Reply.ok("SUCCESS", "");
    }

    private static Reply recharges(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(Json.obj("list", page(u.recharges, r), "count", u.recharges.size()));
    }

    private static Reply consumes(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (!"2".equals(r.s("changeType"))) {
            return Reply.ok(Json.obj("list", page(u.consumes, r), "count", u.consumes.size()));
        }
        // changeType 2 is the spending alone; the screen puts the "-" before each amount itself
        List<Object> spent = new ArrayList<Object>();
        for (java.util.Map<String, Object> c : u.consumes) {
            String money = String.valueOf(c.get("changeRechargeMoney"));
            if (money.startsWith("-") && !money.startsWith("--")) {
                spent.add(Json.obj("changeRechargeMoney", money.substring(1), "useTypeDetail", c.get("useTypeDetail"),
                        "useTime", c.get("useTime")));
            }
        }
        return Reply.ok(Json.obj("list", page(spent, r), "count", spent.size()));
    }

    static List<Object> page(List<?> all, Req r) {
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 100));
        List<Object> page = new ArrayList<Object>();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static Reply employees(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<String> seen = new ArrayList<String>();
        List<Object> list = new ArrayList<Object>();
        for (Store.Order o : s.ordersOf(u)) {
            if (o.empNo.length() > 0 && !seen.contains(o.empNo) && !Store.RIDE.equals(o.kind)) {
                seen.add(o.empNo);
                list.add(Json.obj("empNo", o.empNo, "serviceDay", o.serviceTime.length() >= 10
                        ? o.serviceTime.substring(0, 10) : o.serviceTime));
            }
        }
        for (String e : u.employees) {
            if (!seen.contains(e)) {
                seen.add(e);
                list.add(Json.obj("empNo", e, "serviceDay", Store.fmt(Store.startOfDay(-30), "yyyy-MM-dd")));
            }
        }
        return Reply.ok(list);
    }
}
