/*
 * Stand-in for the app's own backend (not the project's code): everything the server keeps in
 * memory (users, SMS codes, addresses, orders, balance, coupons, cards, invoices, messages) and
 * the helpers that read and format it. Money is kept in fen (1/100 yuan).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

    // ---- order states (one scale for every kind of order; each screen maps them to its own) ----
    static final int UNPAID = 0;
    static final int WAITING = 1;
    static final int ACCEPTED = 2;
    static final int SERVING = 3;
    static final int DONE = 4;
    static final int CANCELLED = 5;

    // ---- kinds of order ----
    static final String HOUSE = "house";
    static final String CYCLE = "cycle";
    static final String LONG = "long";
    static final String ERRAND = "errand";
    static final String RIDE = "ride";
    static final String WASH = "wash";

    String base = "http://127.0.0.1:18080";
    int latestVersion = 487;
    private int seq = 1000;
    final Random random = new Random(20160501L);

    final Map<String, User> users = new LinkedHashMap<String, User>();
    final Map<String, String> codes = new LinkedHashMap<String, String>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final Map<String, Long> cards = new LinkedHashMap<String, Long>();
    final Set<String> usedCards = new LinkedHashSet<String>();
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    final List<String> calls = new ArrayList<String>();
    final Map<String, Pay.Intent> intents = new LinkedHashMap<String, Pay.Intent>();

    Store() {
        Seed.fill(this);
    }

    // =====================================================================================
    // models

    static final class User {
        String uid;
        String uuid;
        String mobile;
        String pwd = "";
        String recommendType = "";
        String recommender = "";
        long balance;
        boolean vip;
        String vipUntil = "";
        final List<Address> addresses = new ArrayList<Address>();
        final List<Coupon> coupons = new ArrayList<Coupon>();
        final List<Map<String, Object>> recharges = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> consumes = new ArrayList<Map<String, Object>>();
        final List<Message> messages = new ArrayList<Message>();
        final List<Map<String, Object>> preBills = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
        final List<String[]> passengers = new ArrayList<String[]>();
        final Set<String> collected = new LinkedHashSet<String>();
        final Set<String> blacked = new LinkedHashSet<String>();
        final List<String> employees = new ArrayList<String>();
        final Set<String> redeemed = new LinkedHashSet<String>();
        /** Pending recharge orders by order_sn: fen of money and of gift. */
        final Map<String, long[]> rechargeOrders = new LinkedHashMap<String, long[]>();
        long invoiced;
    }

    static final class Address {
        String id;
        String contacts = "";
        String mobile = "";
        int sex = 1;
        String community = "";
        String shortAddress = "";
        String floor = "";
        String city = "";
        String district = "";
        String cityId = "";
        String lat = "";
        String lon = "";
    }

    static final class Coupon {
        String id;
        String title;
        int price;
        int minOrder;
        /** "" for every kind of order, else one of the kinds above. */
        String kind = "";
        String endTime;
        boolean used;
    }

    static final class Message {
        String id;
        String time;
        String content;
        boolean read;
        boolean canClick;
    }

    static final class City {
        String id;
        String name;
        String code;
        double lat;
        double lon;
        double radiusKm;
        boolean served = true;
    }

    static final class Order {
        String sn;
        String groupSn;
        String kind;
        User user;
        int state;
        String createTime;
        String serviceTime = "";
        String serviceName = "";
        String childName = "";
        Address addr;
        String remark = "";
        long amount;
        long coupon;
        long tools;
        long tip;
        long discount;
        long delivery;
        long paid;
        String couponId = "";
        String payChannel = "";
        String payId;
        boolean evaluated;
        String rating = "";
        String comment = "";
        String empNo = "";
        String empName = "";
        String empMobile = "";
        String productType = "";
        final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        /** Kind-specific values (ride coordinates, errand sender, wash pickup, ...). */
        final Map<String, Object> x = new LinkedHashMap<String, Object>();
        final List<Order> children = new ArrayList<Order>();
        Order parent;
        int polls;

        String x(String key) {
            Object v = x.get(key);
            return v == null ? "" : String.valueOf(v);
        }

        long due() {
            long d = amount + tools + delivery - coupon - discount;
            return d < 0 ? 0 : d;
        }
    }

    // =====================================================================================
    // ids and time

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    String newSn(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + nextId();
    }

    /** The real time; the server never uses System.currentTimeMillis, which Robolectric fakes. */
    static Date now() {
        return new Date();
    }

    static String fmt(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    static String nowText() {
        return fmt(now(), "yyyy-MM-dd HH:mm:ss");
    }

    static Date startOfDay(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.setTime(now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return c.getTime();
    }

    static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    static String week(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    // =====================================================================================
    // money

    /** "12" for whole yuan, else "12.50". */
    static String yuan(long fen) {
        if (fen % 100 == 0) {
            return String.valueOf(fen / 100);
        }
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    static String yuan2(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    /** Yuan as a number for float/double bean fields. */
    static double yuanNum(long fen) {
        return fen / 100.0;
    }

    static long fen(double yuan) {
        return Math.round(yuan * 100);
    }

    // =====================================================================================
    // users

    User userByUuid(String uuid) {
        if (uuid == null || uuid.length() == 0) {
            return null;
        }
        for (User u : users.values()) {
            if (uuid.equals(u.uuid)) {
                return u;
            }
        }
        return null;
    }

    User createUser(String mobile) {
        User u = new User();
        u.mobile = mobile;
        u.uid = nextId();
        u.uuid = token();
        users.put(mobile, u);
        Seed.welcome(this, u);
        return u;
    }

    String token() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            b.append("0123456789abcdef".charAt(random.nextInt(16)));
        }
        return b.toString();
    }

    String newCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, code);
        return code;
    }

    boolean codeMatches(String mobile, String code) {
        String kept = codes.get(mobile);
        return kept != null && kept.equals(code == null ? "" : code.trim());
    }

    /** Adds money to (positive) or takes it from (negative) the balance and records the change. */
    void spend(User u, long fen, String what) {
        u.balance -= fen;
        u.consumes.add(0, Json.obj("changeRechargeMoney", "-" + yuan2(fen), "useTypeDetail", what,
                "useTime", nowText()));
    }

    void recharge(User u, long money, long gift, String source) {
        u.balance += money + gift;
        u.recharges.add(0, Json.obj("rechargeMoney", yuan2(money), "giveMoney", yuan2(gift),
                "createTime", nowText(), "rechargeSource", source));
    }

    void message(User u, String content, boolean canClick) {
        Message m = new Message();
        m.id = nextId();
        m.time = nowText();
        m.content = content;
        m.canClick = canClick;
        u.messages.add(0, m);
    }

    Coupon addCoupon(User u, String title, int price, int minOrder, String kind, int days) {
        Coupon c = new Coupon();
        c.id = nextId();
        c.title = title;
        c.price = price;
        c.minOrder = minOrder;
        c.kind = kind;
        c.endTime = fmt(startOfDay(days), "yyyy-MM-dd");
        u.coupons.add(c);
        return c;
    }

    Coupon coupon(User u, String id) {
        if (u == null || id == null) {
            return null;
        }
        for (Coupon c : u.coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    static boolean expired(Coupon c) {
        return c.endTime.compareTo(fmt(now(), "yyyy-MM-dd")) < 0;
    }

    /** null when the coupon may be used on an order of this kind and money (yuan), else why not. */
    String couponProblem(User u, String couponId, String kind, double orderYuan) {
        Coupon c = coupon(u, couponId);
        if (c == null) {
            return "优惠券不存在";
        }
        if (c.used) {
            return "优惠券已使用";
        }
        if (expired(c)) {
            return "优惠券已过期";
        }
        if (c.kind.length() > 0 && kind != null && !c.kind.equals(kind)) {
            return "该优惠券不适用于本订单";
        }
        if (orderYuan < c.minOrder) {
            return "订单满" + c.minOrder + "元才能使用该优惠券";
        }
        return null;
    }

    // =====================================================================================
    // cities and addresses

    final List<City> cities = new ArrayList<City>();

    City cityByName(String name) {
        String n = name == null ? "" : name.trim().replace("市", "");
        if (n.length() == 0) {
            return null;
        }
        for (City c : cities) {
            if (c.name.replace("市", "").equals(n)) {
                return c;
            }
        }
        return null;
    }

    City cityById(String id) {
        for (City c : cities) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    City cityAt(double lat, double lon) {
        for (City c : cities) {
            if (distanceKm(lat, lon, c.lat, c.lon) <= c.radiusKm) {
                return c;
            }
        }
        return null;
    }

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double num(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** True when the point lies in the service area of a served city (of this city, if given). */
    boolean inService(String cityId, String lat, String lon) {
        double la = num(lat, Double.NaN);
        double lo = num(lon, Double.NaN);
        if (Double.isNaN(la) || Double.isNaN(lo)) {
            return false;
        }
        City c = cityId == null || cityId.length() == 0 ? cityAt(la, lo) : cityById(cityId);
        return c != null && c.served && distanceKm(la, lo, c.lat, c.lon) <= c.radiusKm;
    }

    Address address(User u, String id) {
        if (u == null || id == null) {
            return null;
        }
        for (Address a : u.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    Map<String, Object> addressMap(User u, Address a) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", a.id);
        m.put("uid", u.uid);
        m.put("contacts", a.contacts);
        m.put("mobile", a.mobile);
        m.put("sex", a.sex);
        m.put("address", addressText(a));
        m.put("community", a.community);
        m.put("short_address", a.shortAddress);
        m.put("floor_house_number", a.floor);
        m.put("city_string", a.city);
        m.put("district_string", a.district);
        m.put("city_id", a.cityId);
        m.put("lat", a.lat);
        m.put("lon", a.lon);
        m.put("isVip", u.vip);
        // the booking screen's VIP line: X stands for what the member price saves on the order
        m.put("vipDesc", "会员价，本单已为您节省X元");
        m.put("targetUrl", base + "/h5/vip");
        m.put("desc", "开通会员，本单可省X元");
        return m;
    }

    static String addressText(Address a) {
        return a.district + a.community + a.floor;
    }

    // =====================================================================================
    // orders

    Order newOrder(String kind, User u, String prefix) {
        Order o = new Order();
        o.kind = kind;
        o.user = u;
        o.sn = newSn(prefix);
        o.groupSn = o.sn;
        o.payId = "P" + o.sn;
        o.createTime = nowText();
        orders.put(o.sn, o);
        return o;
    }

    Order order(String sn) {
        if (sn == null || sn.length() == 0) {
            return null;
        }
        Order o = orders.get(sn);
        if (o != null) {
            return o;
        }
        for (Order x : orders.values()) {
            if (sn.equals(x.groupSn) || sn.equals(x.payId) || sn.equals(x.x("orderId"))) {
                return x;
            }
        }
        return null;
    }

    /** The user's own order, or null. */
    Order order(User u, String sn) {
        Order o = order(sn);
        return o != null && o.user == u ? o : null;
    }

    List<Order> ordersOf(User u) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) {
            if (o.user == u && o.parent == null) {
                list.add(0, o);
            }
        }
        return list;
    }

    /** Marks an order paid (from the balance when the channel is the wallet). */
    void markPaid(Order o, String channel) {
        o.paid = o.due();
        o.payChannel = channel;
        if (o.state == UNPAID) {
            o.state = WAITING;
        }
        Coupon c = coupon(o.user, o.couponId);
        if (c != null) {
            c.used = true;
        }
        for (Order child : o.children) {
            if (child.state == UNPAID) {
                child.state = WAITING;
                child.payChannel = channel;
            }
        }
        message(o.user, "您的订单" + o.sn + "已支付成功，我们会尽快为您安排服务。", false);
    }

    /** Gives an order a worker or driver as the service side would. */
    void assign(Order o) {
        if (o.empNo.length() == 0) {
            int n = 1000 + random.nextInt(9000);
            o.empNo = String.valueOf(n);
            o.empName = new String[]{"王师傅", "李师傅", "张师傅", "刘师傅"}[n % 4];
            o.empMobile = "1390000" + n;
        }
    }
}
