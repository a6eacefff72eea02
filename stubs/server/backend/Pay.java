/*
 * Stand-in for the app's own backend (not the project's code): pay options for each kind of
 * order and paying from the balance. WeChat and Alipay happen in their SDKs (stand-ins that answer
 * unpaid), so the server only offers them; nothing is marked paid for them.
 *
 * Units differ per screen, as the app reads them: the housekeeping pay screen wants
 * remaining_money in yuan and payprice/order_total_money in fen; the errand, ride and laundry
 * screens compare remaining_money and payprice unscaled (both fen here) and show
 * order_total_money in yuan.
 */
package backend;

import java.util.Map;

final class Pay {

    private Pay() {
    }

    /** Something to pay: an order's due amount, a tip for the courier or worker, a ride's fare. */
    static final class Intent {
        String payId;
        Store.Order order;
        /** "order", "tip" or "fare". */
        String what;
        long fen;
        boolean settled;
    }

    static Map<String, Intent> intents(Store s) {
        return s.intents;
    }

    static Intent intent(Store s, Store.Order o, String what, long fen) {
        Intent i = new Intent();
        i.payId = ("order".equals(what) ? "P" : "tip".equals(what) ? "T" : "F")
                + o.sn + "-" + s.nextId();
        i.order = o;
        i.what = what;
        i.fen = fen;
        intents(s).put(i.payId, i);
        return i;
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/payInfo".equals(p)) {
            return payInfo(s, r);
        } else if ("/walletPay".equals(p)) {
            return walletPay(s, r);
        } else if ("/cashOnDelivery".equals(p)) {
            return cashOnDelivery(s, r);
        } else if ("/linquFeePayInfo".equals(p)) {
            return optionsC(s, r, "tip");
        } else if ("/linquDeliveryPayInfo".equals(p) || "/vehiclePayInfo".equals(p)) {
            return optionsC(s, r, "order");
        } else if ("/pay".equals(p) || p.endsWith("WalletPay")) {
            return settle(s, r);
        }
        return null;
    }

    static String notifyUrl(Store s, String channel) {
        return s.base + "/notify/" + channel;
    }

    /** {notify_url, payprice} for WeChat (fen) and Alipay (yuan). */
    static Map<String, Object> thirdParty(Store s, String channel, long fen) {
        return Json.obj("notify_url", notifyUrl(s, channel),
                "payprice", "weixin".equals(channel) ? String.valueOf(fen) : Store.yuan2(fen));
    }

    static String walletInfo(Store.User u) {
        return "余额支付(可用余额￥" + Store.yuan2(u.balance) + ")";
    }

    // ---- housekeeping: OrderPayChooseActivity ----

    /** A tip for the worker (RewardPayActivity sends tipsId and tipMoney with the order). */
    static boolean isReward(Req r) {
        return r.has("tipsId") || r.has("tipMoney");
    }

    /** Why the order's worker may not be tipped, or null. */
    static String rewardProblem(Store.Order o, long fen) {
        if (o.state != Store.DONE || o.empNo.length() == 0) {
            return "服务完成后才能打赏";
        }
        if (o.tip > 0) {
            return "您已打赏过该服务人员";
        }
        return fen <= 0 ? "请选择打赏金额" : null;
    }

    private static Reply payInfo(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(u, r.any("order_group_sn", "orderSn", "order_sn"));
        if (o == null) {
            return Reply.err("7001", "订单不存在");
        }
        if (isReward(r)) {
            long tip = Store.fen(r.d("tipMoney", 0));
            String problem = rewardProblem(o, tip);
            if (problem != null) {
                return Reply.err("7006", problem);
            }
            return Reply.ok(Json.obj(
                    "weixin", thirdParty(s, "weixin", tip),
                    "apy", thirdParty(s, "alipay", tip),
                    "wallet", Json.obj("remaining_money", String.valueOf(u.balance / 100), "payprice", String.valueOf(tip),
                            "show_wallet_info", walletInfo(u)),
                    "orderInfo", Json.obj("order_total_money", String.valueOf(tip), "describe", "打赏-" + o.serviceName)));
        }
        if (o.state != Store.UNPAID) {
            return Reply.err("7002", o.state == Store.CANCELLED ? "订单已取消" : "订单已支付，无需重复支付");
        }
        long due = o.due();
        return Reply.ok(Json.obj(
                "weixin", thirdParty(s, "weixin", due),
                "apy", thirdParty(s, "alipay", due),
                "wallet", Json.obj("remaining_money", String.valueOf(u.balance / 100), "payprice", String.valueOf(due),
                        "show_wallet_info", walletInfo(u)),
                "orderInfo", Json.obj("order_total_money", String.valueOf(due), "describe", o.serviceName),
                "goHome", Json.obj("goHome", !Store.LONG.equals(o.kind))));
    }

    private static Reply walletPay(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(u, r.any("order_group_sn", "orderSn", "order_sn"));
        if (o == null) {
            return Reply.err("7001", "订单不存在");
        }
        if (isReward(r)) {
            long tip = Store.fen(r.d("tipMoney", 0));
            String problem = rewardProblem(o, tip);
            if (problem != null) {
                return Reply.err("7006", problem);
            }
            if (r.has("total_fee") && (long) r.d("total_fee", -1) != tip) {
                return Reply.err("7003", "支付金额有误，请重新支付");
            }
            if (u.balance < tip) {
                return Reply.err("7004", "余额不足，请先充值");
            }
            s.spend(u, tip, "打赏服务人员");
            o.tip += tip;
            s.message(u, "您已成功打赏服务人员" + Store.yuan(tip) + "元，感谢您的支持。", false);
            return Reply.ok("打赏成功", "");
        }
        if (o.state != Store.UNPAID) {
            return Reply.err("7002", "订单已支付，无需重复支付");
        }
        long due = o.due();
        if (r.has("total_fee") && (long) r.d("total_fee", -1) != due) {
            return Reply.err("7003", "支付金额有误，请重新支付");
        }
        if (u.balance < due) {
            return Reply.err("7004", "余额不足，请先充值");
        }
        s.spend(u, due, o.serviceName);
        s.markPaid(o, "余额支付");
        return Reply.ok("支付成功", "");
    }

    private static Reply cashOnDelivery(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(u, r.any("order_group_sn", "orderSn"));
        if (o == null) {
            return Reply.err("7001", "订单不存在");
        }
        if (o.state != Store.UNPAID) {
            return Reply.err("7002", "订单已支付，无需重复支付");
        }
        o.state = Store.WAITING;
        o.payChannel = "货到付款";
        for (Store.Order c : o.children) {
            c.state = Store.WAITING;
            c.payChannel = "货到付款";
        }
        return Reply.ok("下单成功，服务完成后付款", "");
    }

    // ---- errands, rides, tips, long-term orders: LinQuPayActivity and its kin ----

    private static Reply optionsC(Store s, Req r, String what) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(u, r.any("orderSn", "order_sn", "orderId"));
        if (o == null) {
            return Reply.err("7001", "订单不存在");
        }
        long fen;
        String describe;
        if ("tip".equals(what)) {
            double yuan = r.d("fee", r.d("tipMoney", r.d("tip", 0)));
            if (yuan <= 0) {
                return Reply.err("7005", "请选择小费金额");
            }
            if (o.state == Store.CANCELLED) {
                return Reply.err("7002", "订单已取消");
            }
            fen = Store.fen(yuan);
            describe = "跑腿小费-" + o.serviceName;
        } else {
            if (Store.RIDE.equals(o.kind) && "7".equals(o.x("status"))) {
                return Rides.fareOptions(s, o);
            }
            if (o.state != Store.UNPAID) {
                return Reply.err("7002", o.state == Store.CANCELLED ? "订单已取消" : "订单已支付，无需重复支付");
            }
            fen = o.due();
            describe = o.serviceName;
        }
        Intent i = intent(s, o, what, fen);
        return Reply.ok(options(s, u, i, describe));
    }

    static Map<String, Object> options(Store s, Store.User u, Intent i, String describe) {
        return Json.obj(
                "weixin", thirdParty(s, "weixin", i.fen),
                "apy", thirdParty(s, "alipay", i.fen),
                "wallet", Json.obj("remaining_money", String.valueOf(u.balance), "payprice", String.valueOf(i.fen),
                        "notify_url", notifyUrl(s, "wallet"), "show_wallet_info", walletInfo(u)),
                "orderInfo", Json.obj("order_total_money", Store.yuanNum(i.fen), "describe", describe,
                        "payId", i.payId));
    }

    /** Pays an intent (named by payId) from the balance. */
    static Reply settle(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Intent i = intents(s).get(r.any("payId", "paySn"));
        if (i == null) {
            Store.Order o = s.order(u, r.any("orderSn", "order_sn", "payId"));
            if (o == null) {
                return Reply.err("7001", "支付单不存在");
            }
            i = intent(s, o, "order", o.due());
        }
        if (i.order.user != u) {
            return Reply.err("7001", "支付单不存在");
        }
        if (i.settled) {
            return Reply.err("7002", "已支付，无需重复支付");
        }
        String fee = r.has("fee") ? r.s("fee") : r.s("");
        if (fee.length() > 0 && Store.num(fee, -1) != i.fen) {
            return Reply.err("7003", "支付金额有误，请重新支付");
        }
        if (u.balance < i.fen) {
            return Reply.err("7004", "余额不足，请先充值");
        }
        Store.Order o = i.order;
        if ("order".equals(i.what) && o.state != Store.UNPAID) {
            return Reply.err("7002", "订单已支付，无需重复支付");
        }
        i.settled = true;
        if ("tip".equals(i.what)) {
            s.spend(u, i.fen, "跑腿小费");
            o.tip += i.fen;
        } else if ("fare".equals(i.what)) {
            s.spend(u, i.fen, "出行车费");
            Rides.farePaid(s, o, i.fen);
        } else {
            s.spend(u, i.fen, o.serviceName);
            s.markPaid(o, "余额支付");
            if (Store.RIDE.equals(o.kind)) {
                Rides.prepaid(o);
            } else if (Store.WASH.equals(o.kind)) {
                Laundry.setStatus(o, 2);
            }
        }
        return Reply.ok("支付成功", "");
    }
}
