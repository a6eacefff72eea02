/*
 * Stand-in for the app's own backend (not the project's code): the housekeeping catalogue, who
 * may book a product, reviews, days and time slots with their prices, tools, and the bookings:
 * once, periodic (cycle) and long-term. Prices are worked out here from the product, the slot's
 * rate, the user's VIP state, the tools and the coupon.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import config.ServiceTypes;

final class Housekeeping {

    private Housekeeping() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/goodsList".equals(p)) {
            return goodsList(s, r);
        } else if ("/buyType".equals(p)) {
            return buyType(s, r);
        } else if ("/evaluateList".equals(p)) {
            return reviews(r);
        } else if ("/loadTimes".equals(p)) {
            return timeSlots(s, r);
        } else if ("/tools".equals(p)) {
            return tools(s);
        } else if ("/submitOrder".equals(p)) {
            if (r.has("nmwType")) {
                return Errands.submit(s, r);
            } else if (r.has("serviceTime") || r.has("addressId")) {
                return submitCycle(s, r);
            }
            return submitOnce(s, r, false);
        } else if ("/order".equals(p)) {
            return submitOnce(s, r, true);
        } else if ("/cycleTime".equals(p)) {
            return cycleTime(s, r);
        } else if ("/longFirstDate".equals(p)) {
            return longFirstDate(s, r);
        } else if ("/longOrder".equals(p)) {
            return longOrder(s, r);
        }
        return null;
    }

    // =====================================================================================
    // catalogue

    static Map<String, Object> goods(Store s, Object[] p) {
        int id = (Integer) p[0];
        boolean hourly = ServiceTypes.TYPE_HOURLY.equals(p[6]);
        int price = (Integer) p[7];
        return Json.obj("pclass1", p[2], "pclass2", p[3], "pclass2_name", p[4],
                "pclass2_pic", ((String) p[3]).length() == 0 ? "" : Home.img(s, "pclass2_" + p[3]),
                "imagesmall", Home.img(s, "product_" + id), "detail", p[9],
                "product_h5_url", s.base + "/h5/product/" + id, "service_type", ServiceTypes.HOME_SERVICE,
                "product_id_id", String.valueOf(id), "max_value", hourly ? 8 : 500, "min_value", p[8],
                "max_price", price * (hourly ? 8 : 10), "min_price", price * ((Integer) p[8]), "price", price,
                "content", hourly ? "服务时长" + p[8] + "小时起" : "按" + p[5] + "计价",
                "category_id", p[2], "pclassType", p[6], "pclass1Name", categoryName((String) p[2]),
                "pname", p[1], "product_id", id, "count", hourly ? 0 : (Integer) p[8], "goodIndex", 0,
                "productDtoList", null, "unit", p[5], "priceStr", String.valueOf(price),
                "totalTimes", hourly ? (Integer) p[8] : 1, "isVip", p[10]);
    }

    /**
     * What a product's page (/h5/product/{id}) hands to the app when its book button is pressed:
     * the bridge call sendData({"type":"place_order","data":goods}) with the product and its one
     * bookable option; null for a product the catalogue does not know.
     */
    static Map<String, Object> placeOrderCall(Store s, int id) {
        Object[] p = Seed.product(id);
        if (p == null) {
            return null;
        }
        boolean hourly = ServiceTypes.TYPE_HOURLY.equals(p[6]);
        boolean area = ServiceTypes.UNIT_SQUARE_METER.equals(p[5]);
        int price = (Integer) p[7];
        int min = (Integer) p[8];
        int max = hourly ? 8 : area ? 500 : 10;
        Map<String, Object> detail = Json.obj("bhdid", id, "name", p[1],
                "content", hourly ? "服务时长" + min + "小时起" : "按" + p[5] + "计价", "unit", p[5], "count", 0,
                "minValue", min, "maxValue", max, "minPrice", price * min, "maxPrice", price * max,
                "serviceType", ServiceTypes.HOME_SERVICE, "productType", p[6]);
        Map<String, Object> goods = Json.obj("id", String.valueOf(id), "pro_name", p[1], "subtitle", p[9],
                "pro_desc", s.base + "/h5/product/" + id + "/desc", "pro_video", "",
                "pro_price", String.valueOf(price), "service_time", hourly ? min + "小时起" : "1" + p[5] + "起",
                "productDetailList", Json.list(detail));
        return Json.obj("type", "place_order", "data", goods);
    }

    static String categoryName(String pclass1) {
        for (String[] c : Seed.CATEGORIES) {
            if (c[0].equals(pclass1)) {
                return c[1];
            }
        }
        return "";
    }

    private static Reply goodsList(Store s, Req r) {
        Store.City city = s.cityByName(r.any("city_name", "cityName"));
        List<Object> list = new ArrayList<Object>();
        if (r.has("type") && city == null) {
            // the older catalogue screens ask for one class of products, with no city
            for (Object[] p : Seed.PRODUCTS) {
                if (r.s("type").equals(p[2])) {
                    list.add(goods(s, p));
                }
            }
            return Reply.ok(list);
        }
        if (city == null || !city.served) {
            return Reply.ok(list);
        }
        for (String[] c : Seed.CATEGORIES) {
            List<Object> products = new ArrayList<Object>();
            for (Object[] p : Seed.PRODUCTS) {
                if (c[0].equals(p[2])) {
                    products.add(goods(s, p));
                }
            }
            list.add(Json.obj("pclass1", c[0], "pclass1Name", c[1], "productDtoList", products));
        }
        return Reply.ok(list);
    }

    /** Which ways of booking the product offers; a VIP product is refused to other users. */
    private static Reply buyType(Store s, Req r) {
        int id = r.i("productId", 0);
        Object[] p = Seed.product(id);
        boolean vipOnly = "true".equals(r.s("isVip")) || (p != null && (Boolean) p[10]);
        boolean hourly = p == null || ServiceTypes.TYPE_HOURLY.equals(p[6]);
        Store.User u = r.user;
        boolean cant = vipOnly && (u == null || !u.vip);
        return Reply.ok(Json.obj("oneButton", true, "oneTitle", "单次预约", "oneDesc", "选择一次上门服务",
                "freedomButton", false, "freedomTitle", "自由组合", "freedomDesc", "暂未开放",
                "periodButton", hourly, "periodTitle", "周期预约", "periodDesc", "每周固定时间上门",
                "msg", cant ? "该服务为会员专享，开通会员后即可预约" : "", "cantOrder", cant));
    }

    private static Reply reviews(Req r) {
        int pageNo = Math.max(1, r.i("pageNo", 1));
        int pageSize = Math.max(1, r.i("pageSize", 10));
        List<Map<String, Object>> all = Seed.reviews();
        List<Object> page = new ArrayList<Object>();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        return Reply.ok(page);
    }

    private static Reply tools(Store s) {
        List<Object> list = new ArrayList<Object>();
        for (Object[] t : Seed.TOOLS) {
            list.add(Json.obj("id", t[0], "title", t[1], "price", t[2], "image", Home.img(s, "tool_" + t[0]),
                    "content", t[3], "tools_num", 0, "tools_num_string", "0"));
        }
        return Reply.ok(list);
    }

    // =====================================================================================
    // days and slots

    static final int[][] SLOTS = {{480, 600}, {600, 720}, {780, 900}, {900, 1020}, {1020, 1140}};

    static String hm(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    static int minutes(String hhmm) {
        try {
            String[] parts = hhmm.trim().split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    static boolean hourly(int productId, String productType) {
        if (ServiceTypes.TYPE_HOURLY.equals(productType) || ServiceTypes.TYPE_HOURLY_EXTRA.equals(productType)) {
            return true;
        }
        if (ServiceTypes.TYPE_QUANTITY.equals(productType)) {
            return false;
        }
        Object[] p = Seed.product(productId);
        return p == null || ServiceTypes.TYPE_HOURLY.equals(p[6]);
    }

    /** One slot: {available 0/1, price, totalPrice, vipPrice, totalVipPrice, rate*10}. */
    static int[] slot(int productId, boolean hourly, int dayIndex, Date day, int[] slot) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int rate10 = (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) ? 12 : (slot[0] == 780 ? 9 : 10);
        int price = Seed.basePrice(productId) * (hourly ? (slot[1] - slot[0]) / 60 : 1);
        int total = Math.round(price * rate10 / 10f);
        int vip = Math.round(price * 0.9f);
        int totalVip = Math.round(vip * rate10 / 10f);
        boolean available = true;
        if (dayIndex == 0) {
            Calendar now = Calendar.getInstance();
            now.setTime(Store.now());
            available = slot[0] >= now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 120;
        }
        if (dayIndex == 2 && slot[0] == 600) {
            available = false;
        }
        return new int[]{available ? 1 : 0, price, total, vip, totalVip, rate10, dayIndex == 0 ? 1 : 0};
    }

    static String rate(int rate10) {
        return rate10 == 10 ? "1" : String.format(Locale.US, "%.1f", rate10 / 10f);
    }

    static int dayIndex(Date day) {
        long diff = day.getTime() - Store.startOfDay(0).getTime();
        return (int) Math.round(diff / 86400000.0);
    }

    static Date parseDay(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            f.setLenient(false);
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Reply timeSlots(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.s("address_id"));
        if (a == null) {
            return Reply.err("5001", "请先选择服务地址");
        }
        if (!s.inService(a.cityId, a.lat, a.lon)) {
            return Reply.err("5002", "该地址不在服务范围之内,请重新选择服务地址");
        }
        int productId = r.i("product_id", 0);
        boolean hourly = hourly(productId, r.s("product_type"));
        long selected = (long) r.d("select_date", 0);
        List<Map<String, Object>> days = new ArrayList<Map<String, Object>>();
        int chosen = -1;
        for (int d = 0; d < 7; d++) {
            Date day = Store.startOfDay(d);
            List<Object> details = new ArrayList<Object>();
            boolean any = false;
            for (int[] sl : SLOTS) {
                int[] v = slot(productId, hourly, d, day, sl);
                any |= v[0] == 1;
                String rate = rate(v[5]);
                details.add(Json.obj("startTime", sl[0], "endTime", sl[1], "price", v[1], "totalPrice", v[2],
                        "totalVipPrice", v[4], "rate", rate, "vipRate", rate, "vipPrice", v[3],
                        "rateDesc", v[5] > 10 ? "用人高峰，价格临时上调" : v[5] < 10 ? "空闲时段，价格临时下调" : "",
                        "workSectionType", v[0] == 1 ? "1" : "0",
                        "timeDesc", v[0] == 0 ? (v[6] == 1 ? "已过期" : "约满") : (v[5] == 10 ? "" : "x" + rate),
                        "timeTitle", hm(sl[0]) + "-" + hm(sl[1]),
                        "rateSiteSId", "R" + productId + "-" + Store.fmt(day, "yyyyMMdd") + "-" + sl[0], "score", 100));
            }
            if (day.getTime() == selected || (chosen < 0 && selected == 0 && any)) {
                chosen = d;
            }
            days.add(Json.obj("date", day.getTime(), "dateTitle", Store.fmt(day, "MM-dd"),
                    "dateDesc", d == 0 ? "今天" : d == 1 ? "明天" : Store.week(day), "isSelected", false,
                    "details", details, "workSectionType", any ? "1" : "0", "week_title", Store.week(day)));
        }
        days.get(chosen < 0 ? 1 : chosen).put("isSelected", true);
        return Reply.ok(days);
    }

    // =====================================================================================
    // booking once

    /** fen of the tools list [{id, tools_num}], or -1 when a tool is unknown. */
    static long toolsFen(Req r) {
        long fen = 0;
        for (Map<String, Object> t : r.list("tools")) {
            int price = Seed.toolPrice(String.valueOf(t.get("id")));
            int n = (int) Store.num(String.valueOf(t.get("tools_num")), 0);
            if (price < 0) {
                return -1;
            }
            fen += price * 100L * n;
        }
        return fen;
    }

    private static Reply submitOnce(Store s, Req r, boolean fromProductPage) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.s("address_id"));
        if (a == null) {
            return Reply.err("5001", "请选择服务地址");
        }
        if (!s.inService(a.cityId, a.lat, a.lon)) {
            return Reply.err("5002", "该地址不在服务范围之内,请重新选择服务地址");
        }
        List<Map<String, Object>> info = r.list("info");
        if (info.isEmpty()) {
            return Reply.err("5003", "请选择服务项目");
        }
        Map<String, Object> item = info.get(0);
        int productId = (int) Store.num(String.valueOf(item.get("product_id")), 0);
        String pclass1 = String.valueOf(item.get("pclass1"));
        int count = (int) Store.num(String.valueOf(item.get("time")), 0);
        Date day = parseDay(r.s("start_day"));
        int start = minutes(r.s("start_time"));
        if (day == null || start < 0) {
            return Reply.err("5004", "请选择服务时间");
        }
        int dayIndex = dayIndex(day);
        int[] slot = null;
        for (int[] sl : SLOTS) {
            if (sl[0] == start) {
                slot = sl;
            }
        }
        if (slot == null || dayIndex < 0 || dayIndex > 6) {
            return Reply.err("5004", "所选时间不可预约，请重新选择");
        }
        boolean hourly = fromProductPage ? hourly(productId, pclass1) : hourly(productId, "");
        int[] v = slot(productId, hourly, dayIndex, day, slot);
        if (v[0] == 0) {
            return Reply.err("5005", "该时段已约满，请重新选择服务时间");
        }
        long amount;
        if (fromProductPage) {
            int unit = u.vip ? v[4] : v[2];
            amount = unit * 100L * (ServiceTypes.TYPE_QUANTITY.equals(pclass1) ? Math.max(1, count) : 1);
        } else {
            amount = v[2] * 100L * (ServiceTypes.PCLASS_ERRAND.equals(pclass1) ? Math.max(1, count) : 1);
        }
        long tools = toolsFen(r);
        if (tools < 0) {
            return Reply.err("5006", "所选工具不存在");
        }
        String couponId = r.s("coupon_id");
        long coupon = 0;
        if (couponId.length() > 0) {
            String problem = s.couponProblem(u, couponId, Store.HOUSE, amount / 100.0);
            if (problem != null) {
                return Reply.err("5007", problem);
            }
            coupon = Math.min(s.coupon(u, couponId).price * 100L, Math.max(0, amount - 100));
        }
        Store.Order o = s.newOrder(Store.HOUSE, u, "JZ");
        o.amount = amount;
        o.tools = tools;
        o.coupon = coupon;
        o.couponId = couponId;
        o.addr = a;
        o.remark = r.s("user_remarks");
        o.serviceName = item.get("pname") == null ? Seed.productName(productId) : String.valueOf(item.get("pname"));
        o.serviceTime = Store.fmt(day, "yyyy-MM-dd") + " " + hm(slot[0]) + "-" + hm(slot[1]);
        o.productType = pclass1;
        o.x.put("productId", productId);
        o.x.put("rate", rate(v[5]));
        o.x.put("recommend_no", r.s("recommend_no"));
        String qty = hourly ? (slot[1] - slot[0]) / 60 + "小时" : Math.max(1, count) + String.valueOf(
                item.get("valuationunitname") == null ? "" : item.get("valuationunitname"));
        o.items.add(Json.obj("productNumber", qty, "productName", o.serviceName,
                "productTotalMoney", Store.yuan(amount)));
        return Reply.ok("下单成功", Json.obj("order_group_sn", o.groupSn, "orderSn", o.sn));
    }

    // =====================================================================================
    // periodic booking

    static final String[] CYCLE_TIMES = {"08:00-10:00", "10:00-12:00", "14:00-16:00", "16:00-18:00"};

    private static Reply cycleTime(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        List<String> days = new ArrayList<String>();
        for (String d : r.s("days").split(",")) {
            if (d.trim().length() > 0) {
                days.add(d.trim());
            }
        }
        String current = r.s("current_day");
        if (current.length() > 0 && !days.contains(current)) {
            days.add(current);
        }
        // days of the week, Sunday = "0" as java.util.Date.getDay gives them
        List<Object> dayList = new ArrayList<Object>();
        for (int i = 1; i <= 7; i++) {
            String code = String.valueOf(i % 7);
            dayList.add(Json.obj("code", code, "title", Store.WEEK[i % 7], "selected", days.contains(code),
                    "current", code.equals(current), "available", true));
        }
        List<Object> times = new ArrayList<Object>();
        if (current.length() > 0) {
            for (String t : CYCLE_TIMES) {
                boolean full = "0".equals(current) && t.startsWith("08");
                times.add(Json.obj("title", t, "selected", false, "available", !full));
            }
        }
        // start dates: the coming days from tomorrow on whose weekday is chosen
        List<Object> starts = new ArrayList<Object>();
        long wanted = (long) r.d("start_date", 0);
        Date first = null;
        if (!days.isEmpty()) {
            for (int d = 1; d <= 14 && starts.size() < 4; d++) {
                Date day = Store.startOfDay(d);
                if (days.contains(String.valueOf(weekday(day)))) {
                    boolean sel = wanted == 0 ? starts.isEmpty() : wanted == day.getTime();
                    if (sel) {
                        first = day;
                    }
                    starts.add(Json.obj("code", String.valueOf(weekday(day)), "date", day.getTime(),
                            "title", Store.fmt(day, "MM月dd日") + " " + Store.week(day), "selected", sel,
                            "available", true, "desc", false, "show", true));
                }
            }
            if (first == null && !starts.isEmpty()) {
                // the wanted start date is not on a chosen weekday any more: take the first
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) starts.get(0);
                m.put("selected", true);
                first = new Date((Long) m.get("date"));
            }
        }
        // every date of four weeks from the start date
        List<Object> all = new ArrayList<Object>();
        if (first != null) {
            for (int d = 0; d < 28; d++) {
                Calendar c = Calendar.getInstance();
                c.setTime(first);
                c.add(Calendar.DAY_OF_MONTH, d);
                Date day = c.getTime();
                all.add(Json.obj("code", String.valueOf(weekday(day)), "date", day.getTime(),
                        "title", Store.fmt(day, "MM月dd日"), "selected", false, "available", true, "desc", false,
                        "show", true));
            }
        }
        return Reply.ok(Json.obj("all_dates", all, "start_dates", starts, "days", dayList, "times", times));
    }

    static int weekday(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static Reply submitCycle(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.any("addressId", "address_id"));
        if (a == null) {
            return Reply.err("5001", "请选择服务地址").with("popup", false);
        }
        if (!s.inService(a.cityId, a.lat, a.lon)) {
            return Reply.err("5002", "该地址不在服务范围之内,请重新选择服务地址").with("popup", true);
        }
        List<Map<String, Object>> times = r.list("serviceTime");
        if (times.isEmpty()) {
            return Reply.err("5004", "请选择服务时间").with("popup", false);
        }
        int productId = r.i("productId", 0);
        boolean hourly = hourly(productId, "");
        Store.Order parent = s.newOrder(Store.CYCLE, u, "ZQ");
        parent.addr = a;
        parent.serviceName = Seed.productName(productId) + "(周期)";
        long total = 0;
        for (Map<String, Object> t : times) {
            Date day = parseDay(String.valueOf(t.get("startDay")));
            int start = minutes(String.valueOf(t.get("startTime")));
            int dayIndex = day == null ? -1 : dayIndex(day);
            int[] slot = null;
            for (String ct : CYCLE_TIMES) {
                if (minutes(ct.split("-")[0]) == start) {
                    slot = new int[]{start, minutes(ct.split("-")[1])};
                }
            }
            boolean full = day != null && weekday(day) == 0 && start == 480;
            // a date whose slot single bookings have filled (see slot) cannot start or take a service
            if (day == null || dayIndex < 1 || slot == null || full || slot(productId, hourly, dayIndex, day, slot)[0] == 0) {
                s.orders.remove(parent.sn);
                for (Store.Order child : parent.children) {
                    s.orders.remove(child.sn);
                }
                return Reply.err("5008", "服务开始时间" + t.get("startDay") + " " + t.get("startTime")
                        + "不可预约，请重新选择").with("popup", true);
            }
            int[] v = slot(productId, hourly, 1, day, slot);
            Store.Order child = s.newOrder(Store.HOUSE, u, "JZ");
            child.parent = parent;
            child.groupSn = parent.groupSn;
            child.addr = a;
            child.amount = (u.vip ? v[4] : v[2]) * 100L;
            child.serviceName = Seed.productName(productId);
            child.serviceTime = Store.fmt(day, "yyyy-MM-dd") + " " + t.get("startTime");
            child.items.add(Json.obj("productNumber", hourly ? "2小时" : "1次", "productName", child.serviceName,
                    "productTotalMoney", Store.yuan(child.amount)));
            parent.children.add(child);
            total += child.amount;
        }
        parent.amount = total;
        parent.serviceTime = parent.children.get(0).serviceTime;
        return Reply.ok("下单成功", Json.obj("order_group_sn", parent.groupSn, "orderSn", parent.sn));
    }

    // =====================================================================================
    // long-term booking

    private static Reply longFirstDate(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        List<Integer> days = new ArrayList<Integer>();
        for (String d : r.s("serviceDayOfWeek").split(",")) {
            int n = (int) Store.num(d, -1);
            if (n >= 1 && n <= 7) {
                days.add(n % 7);
            }
        }
        if (days.isEmpty()) {
            return Reply.err("5009", "请选择每周服务的日期");
        }
        for (int d = 1; d <= 7; d++) {
            Date day = Store.startOfDay(d);
            if (days.contains(weekday(day))) {
                return Reply.ok(Json.obj("firstDate", Store.fmt(day, "yyyy-MM-dd") + " " + Store.week(day),
                        "title", "首次服务时间(共" + Math.max(1, r.i("count", 1)) + "次)"));
            }
        }
        return Reply.err("5009", "请选择每周服务的日期");
    }

    private static Reply longOrder(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.s("addressId"));
        if (a == null) {
            return Reply.err("5001", "请选择服务地址");
        }
        if (!s.inService(a.cityId, a.lat, a.lon)) {
            return Reply.err("5002", "该地址不在服务范围之内,请重新选择服务地址");
        }
        int[] option = null;
        for (int[] c : LONG_COUNTS) {
            if (c[0] == r.i("times", 0)) {
                option = c;
            }
        }
        if (option == null) {
            return Reply.err("5010", "请选择服务次数");
        }
        String week = r.s("serviceDayOfWeek");
        StringBuilder days = new StringBuilder();
        for (String d : week.split(",")) {
            int n = (int) Store.num(d, -1);
            if (n >= 1 && n <= 7) {
                days.append(days.length() == 0 ? "" : "、").append(Store.WEEK[n % 7]);
            }
        }
        if (days.length() == 0) {
            return Reply.err("5009", "请选择每周服务的日期");
        }
        int start = minutes(r.s("serviceStartHour"));
        int[] slot = null;
        for (int[] t : LONG_TIMES) {
            if (t[0] == start) {
                slot = t;
            }
        }
        if (slot == null) {
            return Reply.err("5004", "请选择服务时间");
        }
        if (slot[2] == 1) {
            return Reply.err("5005", "该时段已约满，请重新选择服务时间");
        }
        // priced here from the offer: the count's share of the full price, the VIP share for a VIP
        long total = (Integer) LONG_PRODUCT[2] * 100L * option[0];
        Store.Order o = s.newOrder(Store.LONG, u, "CQ");
        o.addr = a;
        o.amount = total * (u.vip ? option[2] : option[1]) / 100;
        o.serviceName = (String) LONG_PRODUCT[1];
        o.productType = r.s("productType");
        o.serviceTime = "每" + days + " " + hm(slot[0]) + "-" + hm(slot[1]);
        o.x.put("times", option[0]);
        o.x.put("week", week);
        o.x.put("start", start);
        o.x.put("spend", slot[1] - slot[0]);
        o.x.put("total", total);
        return Reply.ok("下单成功", Json.obj("orderSn", o.sn, "order_group_sn", o.groupSn));
    }

    /** The long-term product of the page /h5/product/long: {id, name, yuan per visit of two hours}. */
    static final Object[] LONG_PRODUCT = {401, "长期保姆", 70};
    /** Its visit counts: {count, percent of the full price paid, percent paid by a VIP}. */
    static final int[][] LONG_COUNTS = {{4, 100, 90}, {8, 95, 85}, {12, 90, 80}};
    /** Its weekly time slots: {start, end, booked out 0/1} in minutes; the evening one is booked out. */
    static final int[][] LONG_TIMES = {{480, 600, 0}, {600, 720, 0}, {840, 960, 0}, {960, 1080, 0}, {1140, 1260, 1}};

    /**
     * What the long-term product's page (/h5/product/long) hands to the app when its book button is
     * pressed: sendData({"type":"cqd_create_order","data":goods}), the goods carrying its visit counts
     * (service_count) and weekly time slots (service_time) as JSON texts; a slot whose available is
     * "1" is booked out.
     */
    static Map<String, Object> longOrderCall(Store s) {
        int id = (Integer) LONG_PRODUCT[0];
        int price = (Integer) LONG_PRODUCT[2];
        List<Object> counts = new ArrayList<Object>();
        for (int[] c : LONG_COUNTS) {
            int total = price * c[0];
            int paid = total * c[1] / 100;
            int vip = total * c[2] / 100;
            counts.add(Json.obj("count", c[0], "subFrequency", "每月" + c[0] + "次", "subPriceTitle", "原价￥" + total,
                    "subVipPriceTitle", "会员价￥" + vip, "price", price, "totalPrice", total,
                    "discountTotalPrice", paid, "vipTotalPrice", vip,
                    "desc", total == paid ? "" : "立减" + (total - paid) + "元", "vipDesc", "会员立减" + (total - vip) + "元",
                    "targetUrl", s.base + "/h5/vip"));
        }
        List<Object> times = new ArrayList<Object>();
        for (int[] t : LONG_TIMES) {
            times.add(Json.obj("available", String.valueOf(t[2]), "start_time", hm(t[0]),
                    "show_time", hm(t[0]) + "-" + hm(t[1]), "rate", "1"));
        }
        Map<String, Object> detail = Json.obj("bhdid", id, "name", LONG_PRODUCT[1], "content", "每次2小时",
                "unit", "次", "count", 0, "minValue", 1, "maxValue", 1, "minPrice", price, "maxPrice", price,
                "serviceType", ServiceTypes.HOME_SERVICE, "productType", ServiceTypes.TYPE_HOURLY);
        Map<String, Object> goods = Json.obj("id", String.valueOf(id), "pro_name", LONG_PRODUCT[1],
                "subtitle", "每周固定时间上门", "pro_desc", s.base + "/h5/product/long/desc", "pro_video", "",
                "pro_price", String.valueOf(price), "service_time", Json.write(times),
                "service_count", Json.write(counts), "productDetailList", Json.list(detail));
        return Json.obj("type", "cqd_create_order", "data", goods);
    }
}
