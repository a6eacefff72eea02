/*
 * Stand-in for the app's own backend (not the project's code): the data the server starts with.
 * Cities 北京市 (id 1), 上海市 (id 2), 杭州市 (id 3) are served within 20 km of their centre (so
 * their airports lie outside the service area); 深圳市 (id 4) is listed but has no services yet. A registered user 13800138000 with password 123456 holds a balance, coupons, an
 * address and orders. Recharge cards (cdkey → yuan): CZK100888 → 100, CZK200888 → 200,
 * CZK500888 → 500. Coupon codes to redeem: YHQ2016 (10 元), XINREN50 (50 元, orders from 100 元).
 */
package backend;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import config.ServiceTypes;

final class Seed {

    static final String DEMO_MOBILE = "13800138000";
    static final String DEMO_PASSWORD = "123456";

    private Seed() {
    }

    static void fill(Store s) {
        city(s, "1", "北京市", "010", 39.904200, 116.407400, 20);
        city(s, "2", "上海市", "021", 31.230400, 121.473700, 20);
        city(s, "3", "杭州市", "0571", 30.274100, 120.155100, 20);
        Store.City shenzhen = city(s, "4", "深圳市", "0755", 22.543100, 114.057900, 50);
        shenzhen.served = false;

        s.cards.put("CZK100888", 10000L);
        s.cards.put("CZK200888", 20000L);
        s.cards.put("CZK500888", 50000L);

        Store.User demo = s.createUser(DEMO_MOBILE);
        demo.pwd = hash(DEMO_PASSWORD);
        demo.balance = 50000;
        demo.recharges.add(Json.obj("rechargeMoney", "500.00", "giveMoney", "0.00",
                "createTime", Store.fmt(Store.startOfDay(-10), "yyyy-MM-dd HH:mm:ss"), "rechargeSource", "充值卡充值"));
        demo.employees.add("1024");
        demo.employees.add("2048");
        Store.Address a = new Store.Address();
        a.id = s.nextId();
        a.contacts = "张先生";
        a.mobile = DEMO_MOBILE;
        a.sex = 1;
        a.city = "北京市";
        a.district = "朝阳区";
        a.community = "望京SOHO";
        a.shortAddress = "望京街10号";
        a.floor = "T1-1001";
        a.cityId = "1";
        a.lat = "39.996794";
        a.lon = "116.481650";
        demo.addresses.add(a);
        demo.passengers.add(new String[]{"李女士", "13900139000"});
        Orders.seedHistory(s, demo, a);
        // the done housekeeping order of the history was paid from the balance
        demo.consumes.add(Json.obj("changeRechargeMoney", "-70.00", "useTypeDetail", "日常保洁",
                "useTime", Store.fmt(Store.startOfDay(-3), "yyyy-MM-dd") + " 20:15:00"));
    }

    private static Store.City city(Store s, String id, String name, String code, double lat, double lon, double km) {
        Store.City c = new Store.City();
        c.id = id;
        c.name = name;
        c.code = code;
        c.lat = lat;
        c.lon = lon;
        c.radiusKm = km;
        s.cities.add(c);
        return c;
    }

    /** What every new user gets. */
    static void welcome(Store s, Store.User u) {
        s.addCoupon(u, "新用户专享券", 20, 50, "", 30);
        s.addCoupon(u, "洗衣优惠券", 10, 30, Store.WASH, 30);
        s.addCoupon(u, "出行立减券", 5, 10, Store.RIDE, 30);
        s.message(u, "欢迎加入，新用户优惠券已放入您的账户。", false);
    }

    /** Coupon codes that may be redeemed once per user: title, yuan, minimum order, kind. */
    static final Object[][] COUPON_CODES = {
            {"YHQ2016", "兑换优惠券", 10, 0, ""},
            {"XINREN50", "新人大礼包", 50, 100, ""},
    };

    // ---- the password hash the app sends: the app's own hasher when it is on the class path ----

    static String hash(String password) {
        String salt = "";
        try {
            salt = String.valueOf(Class.forName("config.ApiUrls").getField("PASSWORD_SALT").get(null));
        } catch (Throwable e) {
            // no salt known
        }
        try {
            Method m = Class.forName("app.util.PasswordHasher").getMethod("hash", String.class);
            return String.valueOf(m.invoke(null, password + salt));
        } catch (Throwable e) {
            return md5(password + salt);
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(Req.UTF8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // =====================================================================================
    // catalogue: housekeeping products. {id, name, pclass1, pclass2, pclass2 name, unit,
    // product type, price yuan, min value, detail, vip only}

    static final Object[][] PRODUCTS = {
            {101, "日常保洁", ServiceTypes.PCLASS_CLEANING, "", "", "小时", ServiceTypes.TYPE_HOURLY, 35, 2, "专业保洁师上门，2小时起", false},
            {102, "深度保洁", ServiceTypes.PCLASS_CLEANING, "", "", ServiceTypes.UNIT_SQUARE_METER, ServiceTypes.TYPE_QUANTITY, 6, 60, "全屋深度清洁，60平米起", false},
            {103, "擦玻璃", ServiceTypes.PCLASS_CLEANING, "", "", "次", ServiceTypes.TYPE_QUANTITY, 80, 1, "内外擦洗，窗明几净", false},
            {201, "空调清洗", ServiceTypes.ZHUANXIANG, "21", "家电清洗", "台", ServiceTypes.TYPE_QUANTITY, 100, 1, "拆洗消毒，除菌除味", false},
            {202, "油烟机清洗", ServiceTypes.ZHUANXIANG, "21", "家电清洗", "台", ServiceTypes.TYPE_QUANTITY, 150, 1, "深度拆洗，去除油污", false},
            {203, "地板打蜡", ServiceTypes.ZHUANXIANG, "22", "居家养护", ServiceTypes.UNIT_SQUARE_METER, ServiceTypes.TYPE_QUANTITY, 8, 30, "会员专享，木地板养护", true},
            {301, "水电维修", ServiceTypes.PCLASS_REPAIR, "", "", "次", ServiceTypes.TYPE_QUANTITY, 60, 1, "水管电路，快速上门", false},
            {302, "管道疏通", ServiceTypes.PCLASS_REPAIR, "", "", "次", ServiceTypes.TYPE_QUANTITY, 80, 1, "疏通不畅不收费", false},
    };

    static final String[][] CATEGORIES = {
            {ServiceTypes.ZHUANXIANG, "专享服务"},
            {ServiceTypes.PCLASS_CLEANING, "日常保洁"},
            {ServiceTypes.PCLASS_REPAIR, "家庭维修"},
    };

    static Object[] product(int id) {
        for (Object[] p : PRODUCTS) {
            if (((Integer) p[0]) == id) {
                return p;
            }
        }
        return null;
    }

    /** Base price in yuan of a product (30 for one the catalogue does not know). */
    static int basePrice(int id) {
        Object[] p = product(id);
        return p == null ? 30 : (Integer) p[7];
    }

    static String productName(int id) {
        Object[] p = product(id);
        return p == null ? "家政服务" : (String) p[1];
    }

    /** Tools: {id, title, price yuan, content}. */
    static final Object[][] TOOLS = {
            {"1", "吸尘器", 10, "大功率吸尘器，地毯沙发都能吸"},
            {"2", "蒸汽清洁机", 20, "高温蒸汽除菌"},
            {"3", "玻璃刮", 5, "擦玻璃专用工具"},
    };

    static int toolPrice(String id) {
        for (Object[] t : TOOLS) {
            if (t[0].equals(id)) {
                return (Integer) t[2];
            }
        }
        return -1;
    }

    /** Cancel reasons: {reasonId, content, payRate}. */
    static final String[][] CANCEL_REASONS = {
            {"1", "临时有事，改天再约", "0"},
            {"2", "下错单了", "0"},
            {"3", "服务人员迟迟未到", "0"},
            {"4", "价格太贵", "0"},
    };

    /** Evaluation form parts. */
    static final String[] GOOD_TAGS = {"准时到达", "服务专业", "态度热情", "干净整洁"};
    static final String[] NORMAL_TAGS = {"速度一般", "沟通一般", "效果一般"};
    static final String[] BAD_TAGS = {"迟到", "态度差", "打扫不干净", "损坏物品"};
    static final String[][] CHECK_ITEMS = {{"1", "客厅"}, {"2", "厨房"}, {"3", "卫生间"}, {"4", "卧室"}};
    static final String[][] CHECK_TEXTS = {{"1", "非常满意"}, {"2", "满意"}, {"3", "一般"}};

    /** Ride vehicle types: {code, name, yuan start fee, yuan per km}. */
    static final Object[][] VEHICLES = {
            {"1", "舒适型", 12.0, 2.5},
            {"2", "商务型", 18.0, 3.5},
            {"3", "豪华型", 25.0, 5.0},
    };

    /** Errand kinds: {nmwType, name, child type on the order list}. Order: buy, send, queue, other. */
    static String[][] errandTypes() {
        return new String[][]{
                {ServiceTypes.TYPE_RECEIVE, "帮我买", ServiceTypes.CHILD_TYPE_BUY},
                {ServiceTypes.TYPE_SEND, "帮我送", ServiceTypes.CHILD_TYPE_SEND},
                {ServiceTypes.CHILD_TYPE_FETCH, "帮我排队", ServiceTypes.CHILD_TYPE_FETCH},
                {ServiceTypes.CHILD_TYPE_HANDLE, "帮我办事", ServiceTypes.CHILD_TYPE_HANDLE},
        };
    }

    static String[] errandType(String nmwType) {
        for (String[] t : errandTypes()) {
            if (t[0].equals(nmwType)) {
                return t;
            }
        }
        return new String[]{nmwType, "跑腿", nmwType};
    }

    static final String[] GOODS_NAMES = {"鲜花", "蛋糕", "文件", "钥匙", "水果", "药品", "早餐", "数码产品"};

    /** Laundry items and their prices: {name, unit, yuan}. */
    static final Object[][] WASH_ITEMS = {
            {"衬衫", "件", 12},
            {"外套", "件", 25},
            {"羽绒服", "件", 45},
            {"床单", "条", 18},
    };

    /** Recharge packages: {id, money yuan, gift yuan, coupon id}. */
    static final int[][] COMBOS = {
            {1, 100, 10, 0},
            {2, 300, 40, 0},
            {3, 500, 80, 0},
            {4, 1000, 200, 0},
    };

    static int[] combo(int id) {
        for (int[] c : COMBOS) {
            if (c[0] == id) {
                return c;
            }
        }
        return null;
    }

    /** Recharge bonus rate for a typed-in amount between min and max. */
    static final int RECHARGE_MIN = 10;
    static final int RECHARGE_MAX = 10000;
    static final float RECHARGE_RATE = 0.05f;

    static List<Map<String, Object>> reviews() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        String[] comments = {"阿姨很细心，打扫得很干净", "准时上门，服务专业", "整体满意，下次还约", "工具齐全，效率很高",
                "态度很好，推荐", "价格实惠，效果不错", "沟通顺畅，做事麻利", "厨房油污清理得很彻底",
                "第二次预约了，一如既往的好", "玻璃擦得很亮", "会继续支持", "服务人员很有礼貌"};
        String[] mobiles = {"138****1234", "139****5678", "137****0000", "136****8888"};
        for (int i = 0; i < comments.length; i++) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            String time = Store.fmt(Store.startOfDay(-i - 1), "yyyy-MM-dd");
            m.put("serviceRatingName", i % 5 == 4 ? "满意" : "非常满意");
            m.put("comment", comments[i]);
            m.put("mobile", mobiles[i % mobiles.length]);
            m.put("createTime", time + " 10:00:00");
            m.put("serviceRating", i % 5 == 4 ? "4" : "5");
            m.put("avatar", "");
            m.put("isVip", i % 3 == 0);
            m.put("createTimeStr", time);
            list.add(m);
        }
        return list;
    }
}
