/*
 * Stand-in for the app's own backend (not the project's code): the order list, housekeeping,
 * periodic and long-term order details, favourite/blacklist a worker, the order map, cancel
 * reasons and cancelling, tips for the worker, the evaluation form and its submission, and how
 * an order moves on (worker assigned, serving, done) when the service side acts.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.ServiceTypes;

final class Orders {

    private Orders() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/orderList".equals(p)) {
            return list(s, r);
        } else if ("/homeOrderDetail".equals(p)) {
            return homeDetail(s, r);
        } else if ("/cycleOrderDetail".equals(p)) {
            return cycleDetail(s, r);
        } else if ("/collectOrBlack".equals(p)) {
            return collectOrBlack(s, r);
        } else if ("/orderDetailMap".equals(p)) {
            return map(s, r);
        } else if ("/cancelReasons".equals(p)) {
            return reasons(s, r);
        } else if ("/cancelOrder".equals(p)) {
            return cancel(s, r);
        } else if ("/reward".equals(p)) {
            return reward(s, r);
        } else if ("/goEvaluate".equals(p)) {
            return form(s, r);
        } else if ("/evaluate".equals(p)) {
            return r.has("service_rating") || r.params.containsKey("comment") ? evaluate(s, r) : form(s, r);
        } else if ("/longOrderList".equals(p)) {
            return longList(s, r);
        } else if ("/deleteLongOrder".equals(p)) {
            return longDelete(s, r);
        } else if ("/longOrderDetail".equals(p)) {
            return longDetail(s, r);
        } else if ("/orderState".equals(p)) {
            return timeline(s, r);
        } else if ("/".equals(p) && r.has("service_rating")) {
            return evaluate(s, r);
        }
        return null;
    }

    /** The steps an order went through: [{time, icon, title, sub_title}]. */
    private static Reply timeline(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("order_sn", "orderSn"));
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        List<Object> steps = new ArrayList<Object>();
        steps.add(Json.obj("time", o.createTime, "icon", Home.img(s, "state_1"), "title", "订单已提交",
                "sub_title", "订单号" + o.sn));
        if (o.paid > 0 || o.payChannel.length() > 0) {
            steps.add(Json.obj("time", o.createTime, "icon", Home.img(s, "state_2"), "title", "订单已支付",
                    "sub_title", o.payChannel));
        }
        if (o.state == Store.CANCELLED) {
            steps.add(Json.obj("time", "", "icon", Home.img(s, "state_5"), "title", "订单已取消",
                    "sub_title", o.x("cancelReason")));
            return Reply.ok(steps);
        }
        if (o.state >= Store.ACCEPTED && o.empNo.length() > 0) {
            steps.add(Json.obj("time", "", "icon", Home.img(s, "state_3"), "title", "服务人员已接单",
                    "sub_title", o.empName + " 工号" + o.empNo));
        }
        if (o.state >= Store.SERVING) {
            steps.add(Json.obj("time", o.serviceTime, "icon", Home.img(s, "state_4"), "title", "服务中", "sub_title", ""));
        }
        if (o.state == Store.DONE) {
            steps.add(Json.obj("time", "", "icon", Home.img(s, "state_6"), "title", "服务已完成",
                    "sub_title", o.evaluated ? "已评价" : "待评价"));
        }
        return Reply.ok(steps);
    }

    // =====================================================================================
    // kinds and service types

    /** The order list's service_type of a kind (also what its detail screens send back). */
    static String listType(String kind) {
        if (Store.ERRAND.equals(kind)) {
            return ServiceTypes.ERRAND;
        } else if (Store.RIDE.equals(kind)) {
            return ServiceTypes.TRAVEL;
        } else if (Store.WASH.equals(kind)) {
            return ServiceTypes.LAUNDRY;
        }
        return ServiceTypes.HOUSEKEEPING;
    }

    /** The home page's current-order serviceType of a kind. */
    static String stateType(String kind) {
        if (Store.ERRAND.equals(kind)) {
            return ServiceTypes.ERRAND_ORDER;
        } else if (Store.RIDE.equals(kind)) {
            return ServiceTypes.RIDE;
        } else if (Store.WASH.equals(kind)) {
            return ServiceTypes.WASH;
        }
        return ServiceTypes.HOUSEKEEPING_ORDER;
    }

    /** The kind a service_type value names, or null when it names none. */
    static String kindOf(String type) {
        if (type == null || type.length() == 0 || "0".equals(type)) {
            return null;
        }
        String[][] table = {
                {Store.HOUSE, ServiceTypes.HOUSEKEEPING, ServiceTypes.TYPE_JIAZHENG, ServiceTypes.HOUSEKEEPING_ORDER,
                        ServiceTypes.HOME_SERVICE, ServiceTypes.SERVICE_TYPE_HOUSEKEEPING},
                {Store.ERRAND, ServiceTypes.ERRAND, ServiceTypes.TYPE_PAOTUI, ServiceTypes.ERRAND_ORDER,
                        ServiceTypes.PAOTUI_SERVICE, ServiceTypes.LINQU_ORDER, ServiceTypes.SERVICE_TYPE_DELIVERY},
                {Store.RIDE, ServiceTypes.TRAVEL, ServiceTypes.TYPE_CHUXING, ServiceTypes.SPECIAL_CAR, ServiceTypes.RIDE,
                        ServiceTypes.CHUXING},
                {Store.WASH, ServiceTypes.LAUNDRY, ServiceTypes.TYPE_XIYI, ServiceTypes.WASH},
        };
        for (String[] row : table) {
            for (int i = 1; i < row.length; i++) {
                if (type.equals(row[i])) {
                    return row[0];
                }
            }
        }
        return null;
    }

    static String stateName(Store.Order o) {
        if (Store.RIDE.equals(o.kind)) {
            return Rides.statusName(o);
        } else if (Store.WASH.equals(o.kind)) {
            return Laundry.statusName(o);
        }
        switch (o.state) {
            case Store.UNPAID:
                return "待支付";
            case Store.WAITING:
                return Store.ERRAND.equals(o.kind) ? "待接单" : "待服务";
            case Store.ACCEPTED:
                return Store.ERRAND.equals(o.kind) ? "已接单" : "服务人员已出发";
            case Store.SERVING:
                return Store.ERRAND.equals(o.kind) ? "配送中" : "服务中";
            case Store.DONE:
                return o.evaluated ? "已完成" : "待评价";
            default:
                return "已取消";
        }
    }

    static String payTypeName(Store.Order o) {
        return o.payChannel;
    }

    // =====================================================================================
    // order list

    /** Tab filter (res order_status): "1" under way, "2" to evaluate, "3" cancelled, else every order. */
    static boolean matches(Store.Order o, String status) {
        if ("1".equals(status)) {
            return o.state <= Store.SERVING;
        } else if ("2".equals(status)) {
            return o.state == Store.DONE && !o.evaluated && !Store.CYCLE.equals(o.kind);
        } else if ("3".equals(status)) {
            return o.state == Store.CANCELLED;
        }
        return true;
    }

    private static Reply list(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String filterKind = kindOf(r.s("service_type"));
        List<Object> list = new ArrayList<Object>();
        for (Store.Order o : s.ordersOf(u)) {
            String kind = Store.CYCLE.equals(o.kind) ? Store.HOUSE : o.kind;
            if (Store.LONG.equals(o.kind) || (filterKind != null && !filterKind.equals(kind))
                    || !matches(o, r.s("order_status"))) {
                continue;
            }
            list.add(listEntry(s, o));
        }
        return Reply.ok(list);
    }

    static Map<String, Object> listEntry(Store s, Store.Order o) {
        String kind = Store.CYCLE.equals(o.kind) ? Store.HOUSE : o.kind;
        String first = "";
        String dest = o.addr == null ? "" : Store.addressText(o.addr);
        String childType = "";
        String childName = "";
        if (Store.ERRAND.equals(kind)) {
            first = o.x("senderAddress");
            dest = o.x("receiverAddress");
            String[] t = Seed.errandType(o.x("nmwType"));
            childType = t[2];
            childName = t[1];
        } else if (Store.RIDE.equals(kind)) {
            first = o.x("startLocAddr");
            dest = o.x("destLocAddr");
            childName = o.x("typeName");
        } else if (Store.WASH.equals(kind)) {
            childName = "上门取送";
        }
        List<Object> children = new ArrayList<Object>();
        for (Store.Order c : o.children) {
            children.add(Json.obj("DEST_ADDRESS", c.addr == null ? "" : Store.addressText(c.addr),
                    "order_status_title", stateName(c), "order_sn", c.sn, "service_time", c.serviceTime));
        }
        boolean active = o.state != Store.CANCELLED && !(o.state == Store.DONE && o.evaluated);
        return Json.obj("service_type", listType(kind), "service_child_type", childType,
                "service_name", o.serviceName, "service_child_name", childName, "first_address", first,
                "dest_address", dest, "service_time", o.serviceTime, "order_status_title", stateName(o),
                "order_sn", o.sn, "order_group_sn", o.groupSn, "canEvaluate", canEvaluate(o),
                "canOnlyReward", Store.HOUSE.equals(o.kind) && o.state == Store.DONE && o.tip == 0,
                "order_status_color", active ? "#FF7F00" : "#999999", "openFlag", !children.isEmpty(),
                "periodOrderList", children, "goPayButton", canPay(o));
    }

    static boolean canEvaluate(Store.Order o) {
        return o.state == Store.DONE && !o.evaluated && !Store.CYCLE.equals(o.kind) && !Store.LONG.equals(o.kind);
    }

    static boolean canPay(Store.Order o) {
        return o.state == Store.UNPAID && o.due() > 0;
    }

    // =====================================================================================
    // details

    private static Reply homeDetail(Store s, Req r) {
        Store.Order o = s.order(r.user, r.any("order_sn", "orderSn"));
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        Store.Order shown = Store.CYCLE.equals(o.kind) && !o.children.isEmpty() ? o.children.get(0) : o;
        List<Object> products = new ArrayList<Object>(shown.items);
        boolean hasEmp = shown.empNo.length() > 0;
        boolean done = shown.state == Store.DONE;
        return Reply.ok(Json.obj("orderId", o.sn, "orderType", o.serviceName, "serviceTime", shown.serviceTime,
                "serviceAddress", o.addr == null ? "" : Store.addressText(o.addr),
                "userName", o.addr == null ? "" : o.addr.contacts, "userMobile", o.addr == null ? o.user.mobile : o.addr.mobile,
                "empNo", shown.empNo, "empImg", hasEmp ? Home.img(s, "emp_" + shown.empNo) : "", "empMobile", shown.empMobile,
                "tipMoney", Store.yuanNum(o.tip), "payMoney", Store.yuanNum(o.paid), "orderMoney", Store.yuanNum(o.due()),
                "premiumMoney", Store.yuanNum(o.amount), "payType", payTypeName(o), "userRemark", o.remark,
                "hasEmployee", hasEmp, "serviceProvider", "自营服务", "toolsMoney", Store.yuanNum(o.tools),
                "couponMoney", Store.yuanNum(o.coupon), "discountMoney", Store.yuanNum(o.discount),
                "order_group_sn", o.groupSn, "orderStatus", homeStatus(shown), "orderProductDtoList", products,
                "canOnlyReward", done && o.tip == 0 && hasEmp,
                "collectButton", hasEmp && o.user.collected.contains(shown.empNo),
                "cancelButton", o.state <= Store.ACCEPTED, "goPayButton", canPay(o), "evaluateButton", canEvaluate(shown),
                "blackButton", hasEmp && o.user.blacked.contains(shown.empNo),
                "hasCollectButton", hasEmp && done, "hasBlacklistButton", hasEmp && done,
                "confirmationCode", o.sn.substring(o.sn.length() - 4), "comment", shown.comment,
                "evaluateLevel", shown.evaluated ? ("5".equals(shown.rating) ? "满意" : "不满意") : ""));
    }

    /** An order as the older detail screen reads it. */
    static Map<String, Object> plainDetail(Store s, Store.Order o) {
        List<Object> tools = new ArrayList<Object>();
        String[] when = o.serviceTime.split(" ", 2);
        return Json.obj("order_status_title", stateName(o), "product_title", o.serviceName,
                "address", o.addr == null ? o.x("receiverAddress") : Store.addressText(o.addr),
                "date", when[0], "work_times", when.length > 1 ? when[1] : "",
                "mobile", o.addr == null ? o.user.mobile : o.addr.mobile, "contacts", o.addr == null ? "" : o.addr.contacts,
                "remarks", o.remark, "order_group_sn", o.groupSn, "order_id", o.sn,
                "payDesc", canPay(o) ? "待支付￥" + Store.yuan(o.due()) : o.payChannel,
                "evaluate", o.evaluated ? o.comment : null, "tools", Json.write(tools), "payable", canPay(o));
    }

    /** 1 submitted, 2 set out, 3 serving, 4 done, 5 cancelled. */
    static int homeStatus(Store.Order o) {
        switch (o.state) {
            case Store.ACCEPTED:
                return 2;
            case Store.SERVING:
                return 3;
            case Store.DONE:
                return 4;
            case Store.CANCELLED:
                return 5;
            default:
                return 1;
        }
    }

    private static Reply cycleDetail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("order_sn", "orderSn"));
        if (o != null && o.parent != null) {
            o = o.parent;
        }
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        int cancelled = 0;
        int finished = 0;
        Store.Order next = null;
        Store.Order last = null;
        for (Store.Order c : o.children) {
            if (c.state == Store.CANCELLED) {
                cancelled++;
            } else if (c.state == Store.DONE) {
                finished++;
                last = c;
            } else if (next == null) {
                next = c;
            }
        }
        Store.Order shown = next != null ? next : last;
        boolean showEmp = shown != null && shown.empNo.length() > 0;
        return Reply.ok(Json.obj("order_group_sn", o.groupSn, "orderId", o.sn, "empNo", showEmp ? shown.empNo : "",
                "serviceTime", o.serviceTime, "serviceName", o.serviceName,
                "destAddress", o.addr == null ? "" : Store.addressText(o.addr),
                "userName", o.addr == null ? "" : o.addr.contacts, "userMobile", o.addr == null ? "" : o.addr.mobile,
                "orderGroupId", o.groupSn, "payType", payTypeName(o), "cancelOrder", cancelled,
                "finishOrder", String.valueOf(finished),
                "unfinishOrder", String.valueOf(o.children.size() - finished - cancelled),
                "orderStatusTitle", stateName(o), "showEmp", showEmp, "serviceProvider", "自营服务",
                "empMobile", showEmp ? shown.empMobile : "", "lastServiceTime", shown == null ? "" : shown.serviceTime,
                "evaluateButton", last != null && !last.evaluated, "cancelThisButton", next != null && o.state != Store.UNPAID,
                "cancelALLButton", next != null, "goPayButton", canPay(o),
                "orderCount", String.valueOf(o.children.size()), "contact", o.addr == null ? "" : o.addr.contacts,
                "orderTotalMoney", Store.yuan(o.amount), "orderMoney", Store.yuan(o.due()),
                "order_sn", shown == null ? o.sn : (last != null && !last.evaluated ? last.sn : shown.sn)));
    }

    private static Reply collectOrBlack(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String emp = r.s("empNo");
        if (emp.length() == 0) {
            return Reply.err("6002", "该订单没有服务人员");
        }
        boolean add = !"0".equals(r.s("type"));
        boolean black = "2".equals(r.s("collectionOrBlack"));
        if (black) {
            if (add) {
                u.blacked.add(emp);
                u.collected.remove(emp);
            } else {
                u.blacked.remove(emp);
            }
            return Reply.ok(add ? "已将服务人员拉黑" : "已取消拉黑", "");
        }
        if (add) {
            u.collected.add(emp);
            u.blacked.remove(emp);
        } else {
            u.collected.remove(emp);
        }
        return Reply.ok(add ? "收藏成功" : "已取消收藏", "");
    }

    private static Reply map(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("order_sn", "orderSn"));
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        double lat = o.addr == null ? 39.9042 : Store.num(o.addr.lat, 39.9042);
        double lon = o.addr == null ? 116.4074 : Store.num(o.addr.lon, 116.4074);
        boolean moving = o.empNo.length() > 0 && (o.state == Store.ACCEPTED || o.state == Store.SERVING);
        List<Object> track = new ArrayList<Object>();
        if (moving) {
            track.add(Json.obj("lat", lat + 0.01, "lon", lon + 0.01, "title", "出发地"));
            track.add(Json.obj("lat", lat + 0.004, "lon", lon + 0.004, "title", "当前位置"));
        }
        List<Object> banner = new ArrayList<Object>();
        banner.add(Json.obj("img_url", Home.img(s, "map_banner"), "can_click", false, "is_native", false,
                "class_str", "", "h5_url", "", "h5_title", "", "img_view", ""));
        return Reply.ok(Json.obj("employeeMap", Json.obj("employee_no", o.empNo, "employee_status", stateName(o),
                "employee_title", o.empName, "satisfaction", "98%", "employee_desc", "从业3年"),
                "employeeLocation", track, "orderLocation", Json.obj("longitude", lon, "latitude", lat,
                        "title", o.addr == null ? "" : o.addr.community),
                "banner", banner, "common_key", moving ? "k1" : "k2"));
    }

    // =====================================================================================
    // cancel

    private static Reply reasons(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (String[] x : Seed.CANCEL_REASONS) {
            list.add(Json.obj("content", x[1], "reasonId", x[0], "payRate", x[2]));
        }
        return Reply.ok(Json.obj("reasonList", list,
                "desc", "服务人员出发后取消订单，将收取订单金额20%的费用；已支付的金额将退回您的余额。"));
    }

    private static Reply cancel(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        String sn = r.any("order_sn", "orderSn", "order_group_sn");
        Store.Order o = s.order(u, sn);
        if (o == null && sn.matches(".+-\\d+")) {
            // one service of a long-term order
            Store.Order whole = s.order(u, sn.substring(0, sn.lastIndexOf('-')));
            if (whole != null && Store.LONG.equals(whole.kind)) {
                return cancelLongDay(s, whole, Integer.parseInt(sn.substring(sn.lastIndexOf('-') + 1)));
            }
        }
        if (o == null) {
            return Reply.err("6001", "订单不存在").with("popup", true);
        }
        if ("0".equals(r.s("reason_id")) && r.s("cancel_content").trim().length() == 0) {
            return Reply.err("6003", "请选择或填写取消原因").with("popup", true);
        }
        if (Store.RIDE.equals(o.kind)) {
            return Rides.cancel(s, o, r);
        }
        if (Store.WASH.equals(o.kind)) {
            return Laundry.cancel(s, o, r);
        }
        if (o.state == Store.DONE || o.state == Store.CANCELLED || o.state == Store.SERVING) {
            return Reply.err("6004", o.state == Store.SERVING ? "订单正在服务中，无法取消"
                    : o.state == Store.DONE ? "订单已完成，无法取消" : "订单已取消").with("popup", true);
        }
        boolean fee = o.state == Store.ACCEPTED;
        if (fee && !"1".equals(r.s("force"))) {
            return Reply.err("6005", "服务人员已出发，此时取消将收取订单金额20%的费用，确定要取消吗？",
                    Json.obj("needNotify", true));
        }
        doCancel(s, o, fee ? 20 : 0, r.s("cancel_content"));
        return Reply.ok("订单已取消", "");
    }

    /** Cancels the order (and what of its children is not done), paying back what was paid less the fee. */
    static void doCancel(Store s, Store.Order o, int feePercent, String why) {
        if (o.parent != null) {
            // one service of a periodic order: its share of what the order paid goes back
            Store.Order parent = o.parent;
            o.state = Store.CANCELLED;
            long back = parent.paid > 0 ? Math.min(parent.paid, o.amount - o.amount * feePercent / 100) : 0;
            parent.paid -= back;
            parent.amount -= o.amount;
            if (back > 0) {
                o.user.balance += back;
                o.user.consumes.add(0, Json.obj("changeRechargeMoney", "+" + Store.yuan2(back),
                        "useTypeDetail", "订单取消退款", "useTime", Store.nowText()));
            }
            boolean open = false;
            boolean anyDone = false;
            for (Store.Order c : parent.children) {
                open |= c.state != Store.DONE && c.state != Store.CANCELLED;
                anyDone |= c.state == Store.DONE;
            }
            if (!open) {
                parent.state = anyDone ? Store.DONE : Store.CANCELLED;
            }
            s.message(o.user, "您的周期订单" + parent.sn + "中" + o.serviceTime + "的服务已取消。", false);
            return;
        }
        long refund = o.paid - o.paid * feePercent / 100;
        if (!o.children.isEmpty()) {
            refund = 0;
            for (Store.Order c : o.children) {
                if (c.state != Store.DONE && c.state != Store.CANCELLED) {
                    c.state = Store.CANCELLED;
                    if (o.paid > 0) {
                        refund += c.amount;
                    }
                }
            }
            refund = Math.min(refund, o.paid);
        }
        o.state = Store.CANCELLED;
        o.x.put("cancelReason", why);
        if (refund > 0) {
            o.user.balance += refund;
            o.user.consumes.add(0, Json.obj("changeRechargeMoney", "+" + Store.yuan2(refund),
                    "useTypeDetail", "订单取消退款", "useTime", Store.nowText()));
        }
        Store.Coupon c = s.coupon(o.user, o.couponId);
        if (c != null) {
            c.used = false;
        }
        s.message(o.user, "您的订单" + o.sn + "已取消" + (refund > 0 ? "，" + Store.yuan2(refund) + "元已退回余额" : "") + "。", false);
    }

    // =====================================================================================
    // tips for the worker

    private static Reply reward(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        if (o.state != Store.DONE || o.empNo.length() == 0) {
            return Reply.err("6006", "服务完成后才能打赏");
        }
        if (o.tip > 0) {
            return Reply.err("6007", "您已打赏过该服务人员");
        }
        List<Object> tips = new ArrayList<Object>();
        int[] amounts = {5, 10, 20, 50};
        for (int i = 0; i < amounts.length; i++) {
            tips.add(Json.obj("tipId", String.valueOf(i + 1), "tipMoney", String.valueOf(amounts[i])));
        }
        return Reply.ok(Json.obj("orderId", o.sn, "allotNo", o.empNo, "serviceTime", o.serviceTime,
                "pname", o.serviceName, "tipList", tips));
    }

    // =====================================================================================
    // evaluation

    private static Reply form(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("order_sn", "orderSn"));
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        if (o.evaluated) {
            return Reply.err("6008", "该订单已评价");
        }
        if (o.state != Store.DONE) {
            return Reply.err("6009", "服务完成后才能评价");
        }
        List<Object> checks = new ArrayList<Object>();
        List<Object> texts = new ArrayList<Object>();
        if (Store.HOUSE.equals(o.kind)) {
            for (String[] c : Seed.CHECK_ITEMS) {
                checks.add(Json.obj("checkId", c[0], "checkImage", Home.img(s, "check_" + c[0]), "checkName", c[1]));
            }
            for (String[] c : Seed.CHECK_TEXTS) {
                texts.add(Json.obj("checkId", c[0], "checkName", c[1]));
            }
        }
        String employee = o.empName.length() > 0 ? o.empName + " 工号" + o.empNo
                : Store.RIDE.equals(o.kind) ? o.x("driverName") : "";
        return Reply.ok(Json.obj("evaluateInfo", Json.obj("order_id", o.sn, "order_sn", o.sn,
                "service_time", o.serviceTime, "order_service", o.serviceName, "employee", employee,
                "service_type", r.has("service_type") ? r.s("service_type") : listType(o.kind), "checkList", checks,
                "checkTextList", texts, "satisfactionEvaluateInfo", Seed.GOOD_TAGS,
                "ordinaryEvaluateInfo", Seed.NORMAL_TAGS, "badEvaluateInfo", Seed.BAD_TAGS)));
    }

    private static Reply evaluate(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("order_sn", "order_id"));
        if (o == null) {
            return Reply.err("6001", "订单不存在");
        }
        String rating = r.s("service_rating");
        if (!"5".equals(rating) && !"1".equals(rating) && !rating.matches("[1-5]")) {
            return Reply.err("6010", "请选择满意度");
        }
        if (o.evaluated) {
            return Reply.err("6008", "该订单已评价");
        }
        if (o.state != Store.DONE) {
            return Reply.err("6009", "服务完成后才能评价");
        }
        o.evaluated = true;
        o.rating = rating;
        String tags = r.s("choose_comment");
        o.comment = (r.s("comment") + (tags.length() > 0 ? " [" + tags + "]" : "")).trim();
        o.x.put("check", r.s("check"));
        o.x.put("checkText", r.s("checkText"));
        if (Store.WASH.equals(o.kind)) {
            Laundry.setStatus(o, 7);
        }
        return Reply.ok("评价成功", "");
    }

    // =====================================================================================
    // long-term orders

    private static Reply longList(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (Store.Order o : s.ordersOf(u)) {
            if (!Store.LONG.equals(o.kind)) {
                continue;
            }
            list.add(Json.obj("orderId", o.sn, "orderSn", o.sn, "productName", o.serviceName,
                    "status", String.valueOf(o.state), "statusName", stateName(o),
                    "totalFee", Store.yuan(((Number) o.x.get("total")).longValue()), "payMoney", Store.yuan(o.amount),
                    "addressHouseNumber", o.addr == null ? "" : o.addr.floor,
                    "addressCommunity", o.addr == null ? "" : o.addr.community, "times", o.x("times"),
                    "userName", o.addr == null ? "" : o.addr.contacts, "mobile", o.addr == null ? "" : o.addr.mobile,
                    "service_type", ServiceTypes.HOUSEKEEPING, "canCancel", o.state == Store.UNPAID || o.state == Store.WAITING,
                    "canDelete", o.state == Store.CANCELLED || (o.state == Store.DONE),
                    "canPay", canPay(o), "productType", o.productType));
        }
        return Reply.ok(list);
    }

    private static Reply longDelete(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.s("orderSn"));
        if (o == null || !Store.LONG.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        if (o.state != Store.CANCELLED && o.state != Store.DONE) {
            return Reply.err("6011", "进行中的订单不能删除");
        }
        s.orders.remove(o.sn);
        return Reply.ok("删除成功", "");
    }

    /**
     * The service days of a long-term order (res long_order_status): "1" to come, "2" done,
     * "3" cancelled; {list:[{orderSn "<order>-<n>", orderId, serviceType, dateTime, canCancel}], cancelDes}.
     */
    private static Reply longDetail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        Store.Order o = s.order(r.user, r.any("orderSn", "order_sn"));
        if (o == null || !Store.LONG.equals(o.kind)) {
            return Reply.err("6001", "订单不存在");
        }
        java.util.Set<?> cancelledDays = (java.util.Set<?>) o.x.get("cancelledDays");
        List<Integer> week = new ArrayList<Integer>();
        for (String d : o.x("week").split(",")) {
            int n = (int) Store.num(d, -1);
            if (n >= 1 && n <= 7) {
                week.add(n % 7);
            }
        }
        int times = (int) Store.num(o.x("times"), 1);
        String status = r.any("orderStatus", "order_status", "status");
        List<Object> list = new ArrayList<Object>();
        int n = 0;
        for (int d = 1; d <= 400 && n < times && !week.isEmpty(); d++) {
            java.util.Date day = Store.startOfDay(d);
            if (!week.contains(Housekeeping.weekday(day))) {
                continue;
            }
            n++;
            boolean dayCancelled = cancelledDays != null && cancelledDays.contains(n);
            String dayStatus = o.state == Store.CANCELLED || dayCancelled ? "3" : o.state == Store.DONE ? "2" : "1";
            if (status.length() > 0 && !"0".equals(status) && !status.equals(dayStatus)) {
                continue;
            }
            list.add(Json.obj("orderSn", o.sn + "-" + n, "orderId", o.sn, "serviceType", ServiceTypes.HOUSEKEEPING,
                    "dateTime", Store.fmt(day, "yyyy-MM-dd") + " " + Store.week(day) + " "
                            + Housekeeping.hm((int) Store.num(o.x("start"), 480)),
                    "canCancel", "1".equals(dayStatus) && o.state == Store.WAITING));
        }
        return Reply.ok(Json.obj("list", list,
                "cancelDes", "单次服务可在服务开始前取消，已支付的该次费用将退回余额。"));
    }

    /** Cancels service n of a long-term order ("<order>-<n>"), paying that share back. */
    static Reply cancelLongDay(Store s, Store.Order o, int n) {
        @SuppressWarnings("unchecked")
        java.util.Set<Integer> days = (java.util.Set<Integer>) o.x.get("cancelledDays");
        if (days == null) {
            days = new java.util.LinkedHashSet<Integer>();
            o.x.put("cancelledDays", days);
        }
        int times = (int) Store.num(o.x("times"), 1);
        if (n < 1 || n > times || days.contains(n) || o.state != Store.WAITING) {
            return Reply.err("6004", "该次服务不能取消").with("popup", true);
        }
        days.add(n);
        long back = o.paid > 0 ? o.paid / Math.max(1, times - days.size() + 1) : 0;
        if (back > 0) {
            o.paid -= back;
            o.user.balance += back;
            o.user.consumes.add(0, Json.obj("changeRechargeMoney", "+" + Store.yuan2(back),
                    "useTypeDetail", "订单取消退款", "useTime", Store.nowText()));
        }
        if (days.size() >= times) {
            o.state = Store.CANCELLED;
        }
        s.message(o.user, "您的长期订单" + o.sn + "第" + n + "次服务已取消。", false);
        return Reply.ok("已取消该次服务", "");
    }

    // =====================================================================================
    // the service side

    /** One step on: paid → worker assigned → serving → done (rides and laundry have their own). */
    static void advance(Store s, Store.Order o) {
        if (Store.RIDE.equals(o.kind)) {
            Rides.advance(s, o);
            return;
        }
        if (Store.WASH.equals(o.kind)) {
            Laundry.advance(s, o);
            return;
        }
        if (Store.CYCLE.equals(o.kind)) {
            for (Store.Order c : o.children) {
                if (c.state != Store.DONE && c.state != Store.CANCELLED) {
                    advance(s, c);
                    break;
                }
            }
            boolean allDone = true;
            for (Store.Order c : o.children) {
                allDone &= c.state == Store.DONE || c.state == Store.CANCELLED;
            }
            if (allDone) {
                o.state = Store.DONE;
            } else if (o.state == Store.UNPAID) {
                o.state = Store.WAITING;
            }
            return;
        }
        switch (o.state) {
            case Store.UNPAID:
                o.state = Store.WAITING;
                o.payChannel = "货到付款";
                break;
            case Store.WAITING:
                s.assign(o);
                if (Store.ERRAND.equals(o.kind)) {
                    o.x.put("deliveryManName", o.empName);
                }
                o.state = Store.ACCEPTED;
                break;
            case Store.ACCEPTED:
                o.state = Store.SERVING;
                break;
            case Store.SERVING:
                o.state = Store.DONE;
                if (o.paid == 0 && o.parent == null) {
                    // paid on the spot when the service ends
                    o.paid = o.due();
                }
                s.message(o.user, "您的订单" + o.sn + "已完成服务，欢迎评价。", true);
                break;
            default:
                break;
        }
    }

    /** The demo user's history: a done housekeeping order to evaluate and tip, an unpaid one, an unpaid periodic one. */
    static void seedHistory(Store s, Store.User u, Store.Address a) {
        Store.Order done = s.newOrder(Store.HOUSE, u, "JZ");
        done.addr = a;
        done.serviceName = "日常保洁";
        done.amount = 7000;
        done.serviceTime = Store.fmt(Store.startOfDay(-2), "yyyy-MM-dd") + " 08:00-10:00";
        done.items.add(Json.obj("productNumber", "2小时", "productName", "日常保洁", "productTotalMoney", "70"));
        done.state = Store.WAITING;
        done.paid = 7000;
        done.payChannel = "余额支付";
        s.assign(done);
        done.state = Store.DONE;
        Store.Order unpaid = s.newOrder(Store.HOUSE, u, "JZ");
        unpaid.addr = a;
        unpaid.serviceName = "擦玻璃";
        unpaid.amount = 8000;
        unpaid.serviceTime = Store.fmt(Store.startOfDay(3), "yyyy-MM-dd") + " 10:00-12:00";
        unpaid.items.add(Json.obj("productNumber", "1次", "productName", "擦玻璃", "productTotalMoney", "80"));
        // a periodic order, not paid yet: two weekly services
        Store.Order cycle = s.newOrder(Store.CYCLE, u, "ZQ");
        cycle.addr = a;
        cycle.serviceName = "日常保洁(周期)";
        for (int i = 0; i < 2; i++) {
            Store.Order c = s.newOrder(Store.HOUSE, u, "JZ");
            c.parent = cycle;
            c.groupSn = cycle.groupSn;
            c.addr = a;
            c.serviceName = "日常保洁";
            c.amount = 7000;
            c.serviceTime = Store.fmt(Store.startOfDay(5 + 7 * i), "yyyy-MM-dd") + " 14:00";
            c.items.add(Json.obj("productNumber", "2小时", "productName", "日常保洁", "productTotalMoney", "70"));
            cycle.children.add(c);
            cycle.amount += c.amount;
        }
        cycle.serviceTime = cycle.children.get(0).serviceTime;
    }
}
