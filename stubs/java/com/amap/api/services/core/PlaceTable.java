// Stand-in for the AMap search SDK's place data: a small table of places in 北京, 上海 and 杭州 on which
// the search stand-ins (PoiSearch, GeocodeSearch, RouteSearch) and the location stand-in do their
// work: keyword matching, nearest place, great-circle distance.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class PlaceTable {

    /** Mean earth radius in metres, for the haversine distance. */
    private static final double EARTH_RADIUS = 6371008.8;

    /** One row of the table. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String id, String name, String address, String province, String city,
              String district, double lat, double lng) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.lat = lat;
            this.lng = lng;
        }

        /** A fresh PoiItem for this place; callers may change the copy they get. */
        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.setCityName(city);
            item.adName = district;
            return item;
        }
    }

    private static final Place[] PLACES = {
            // 北京
            new Place("BJ001", "天安门广场", "东城区东长安街", "北京市", "北京市", "东城区", 39.903179, 116.397755),
            new Place("BJ002", "王府井百货大楼", "东城区王府井大街255号", "北京市", "北京市", "东城区", 39.914920, 116.410690),
            new Place("BJ003", "北京站", "东城区毛家湾胡同甲13号", "北京市", "北京市", "东城区", 39.902842, 116.427048),
            new Place("BJ004", "北京西站", "丰台区莲花池东路118号", "北京市", "北京市", "丰台区", 39.894806, 116.322056),
            new Place("BJ005", "北京南站", "丰台区永外大街车站路12号", "北京市", "北京市", "丰台区", 39.865195, 116.378545),
            new Place("BJ006", "国贸商城", "朝阳区建国门外大街1号", "北京市", "北京市", "朝阳区", 39.909330, 116.459610),
            new Place("BJ007", "三里屯太古里", "朝阳区三里屯路19号", "北京市", "北京市", "朝阳区", 39.933790, 116.454530),
            new Place("BJ008", "望京SOHO", "朝阳区阜通东大街1号", "北京市", "北京市", "朝阳区", 39.996560, 116.481020),
            new Place("BJ009", "中关村广场购物中心", "海淀区中关村大街15号", "北京市", "北京市", "海淀区", 39.983590, 116.316140),
            new Place("BJ010", "五道口购物中心", "海淀区成府路28号", "北京市", "北京市", "海淀区", 39.992510, 116.337790),
            new Place("BJ011", "颐和园", "海淀区新建宫门路19号", "北京市", "北京市", "海淀区", 39.999880, 116.275480),
            new Place("BJ012", "西单大悦城", "西城区西单北大街131号", "北京市", "北京市", "西城区", 39.911240, 116.372690),
            new Place("BJ013", "首都国际机场T3航站楼", "顺义区首都机场路", "北京市", "北京市", "顺义区", 40.052610, 116.610720),
            // 上海
            new Place("SH001", "人民广场", "黄浦区人民大道120号", "上海市", "上海市", "黄浦区", 31.231706, 121.475336),
            new Place("SH002", "外滩", "黄浦区中山东一路", "上海市", "上海市", "黄浦区", 31.240018, 121.490521),
            new Place("SH003", "新天地", "黄浦区太仓路181弄", "上海市", "上海市", "黄浦区", 31.219571, 121.475149),
            new Place("SH004", "南京东路步行街", "黄浦区南京东路", "上海市", "上海市", "黄浦区", 31.237810, 121.480010),
            new Place("SH005", "东方明珠广播电视塔", "浦东新区世纪大道1号", "上海市", "上海市", "浦东新区", 31.239703, 121.499763),
            new Place("SH006", "陆家嘴中心绿地", "浦东新区陆家嘴环路", "上海市", "上海市", "浦东新区", 31.237210, 121.503620),
            new Place("SH007", "上海浦东国际机场", "浦东新区启航路900号", "上海市", "上海市", "浦东新区", 31.144300, 121.808300),
            new Place("SH008", "上海虹桥站", "闵行区申贵路1500号", "上海市", "上海市", "闵行区", 31.194520, 121.320580),
            new Place("SH009", "上海火车站", "静安区秣陵路303号", "上海市", "上海市", "静安区", 31.249520, 121.455990),
            new Place("SH010", "静安寺", "静安区南京西路1686号", "上海市", "上海市", "静安区", 31.223430, 121.445930),
            new Place("SH011", "港汇恒隆广场", "徐汇区虹桥路1号", "上海市", "上海市", "徐汇区", 31.195330, 121.437520),
            new Place("SH012", "漕河泾开发区", "徐汇区宜山路900号", "上海市", "上海市", "徐汇区", 31.169310, 121.407020),
            new Place("SH013", "五角场万达广场", "杨浦区邯郸路600号", "上海市", "上海市", "杨浦区", 31.298900, 121.513900),
            new Place("SH014", "中山公园", "长宁区长宁路780号", "上海市", "上海市", "长宁区", 31.219560, 121.416550),
            // 杭州
            new Place("HZ001", "西湖断桥", "西湖区北山街", "浙江省", "杭州市", "西湖区", 30.259000, 120.151500),
            new Place("HZ002", "灵隐寺", "西湖区法云弄1号", "浙江省", "杭州市", "西湖区", 30.240800, 120.101000),
            new Place("HZ003", "西溪国家湿地公园", "西湖区天目山路518号", "浙江省", "杭州市", "西湖区", 30.270000, 120.063500),
            new Place("HZ004", "浙江大学紫金港校区", "西湖区余杭塘路866号", "浙江省", "杭州市", "西湖区", 30.303000, 120.083400),
            new Place("HZ005", "黄龙体育中心", "西湖区黄龙路1号", "浙江省", "杭州市", "西湖区", 30.268200, 120.133900),
            new Place("HZ006", "武林广场", "拱墅区武林广场1号", "浙江省", "杭州市", "拱墅区", 30.271600, 120.163700),
            new Place("HZ007", "湖滨银泰in77", "上城区东坡路7号", "浙江省", "杭州市", "上城区", 30.257500, 120.163500),
            new Place("HZ008", "杭州站", "上城区环城东路1号", "浙江省", "杭州市", "上城区", 30.243700, 120.182600),
            new Place("HZ009", "杭州东站", "上城区天城路1号", "浙江省", "杭州市", "上城区", 30.290800, 120.212700),
            new Place("HZ010", "钱江新城市民中心", "上城区富春路188号", "浙江省", "杭州市", "上城区", 30.245100, 120.210400),
            new Place("HZ011", "滨江星光大道", "滨江区江南大道228号", "浙江省", "杭州市", "滨江区", 30.209500, 120.211800),
            new Place("HZ012", "杭州萧山国际机场", "萧山区机场大道", "浙江省", "杭州市", "萧山区", 30.235300, 120.434100),
    };

    private PlaceTable() {
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = Math.toRadians(lat2 - lat1);
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest place no farther than maxMetres, or null. */
    public static Place nearest(double lat, double lng, double maxMetres) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : PLACES) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return bestDistance <= maxMetres ? best : null;
    }

    /** The places no farther than radius metres, nearest first. */
    public static List<Place> within(final double lat, final double lng, double radius) {
        List<Place> found = new ArrayList<Place>();
        for (Place p : PLACES) {
            if (distance(lat, lng, p.lat, p.lng) <= radius) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return found;
    }

    /**
     * Keyword search: every word of the keyword must occur in the place's name, address or
     * district; places whose name holds the whole keyword come first. An empty city means the
     * whole country; otherwise the city (or province) must match, with or without its "市".
     * pageNum counts from 0.
     */
    public static List<Place> search(String keyword, String city, int pageNum, int pageSize) {
        List<Place> nameHits = new ArrayList<Place>();
        List<Place> otherHits = new ArrayList<Place>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        if (key.length() == 0) {
            return nameHits;
        }
        String[] words = key.split("\\s+");
        String wantedCity = normalizeCity(city);
        // Only these table rows are searched, so a place outside 北京, 上海 and 杭州 is never found,
        // unlike AMap's online POI search.
        for (Place p : PLACES) {
            if (wantedCity.length() != 0 && !wantedCity.equals(normalizeCity(p.city))
                    && !wantedCity.equals(normalizeCity(p.province))) {
                continue;
            }
            String text = (p.name + " " + p.address + " " + p.district).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                if (!text.contains(w)) {
                    all = false;
                    break;
                }
            }
            if (!all) {
                continue;
            }
            if (p.name.toLowerCase(Locale.ROOT).contains(key)) {
                nameHits.add(p);
            } else {
                otherHits.add(p);
            }
        }
        nameHits.addAll(otherHits);
        int size = pageSize > 0 ? pageSize : 20;
        int from = Math.max(pageNum, 0) * size;
        if (from >= nameHits.size()) {
            return new ArrayList<Place>();
        }
        return new ArrayList<Place>(nameHits.subList(from, Math.min(from + size, nameHits.size())));
    }

    /** One of 东, 东北, 北, ... for the bearing from the first point to the second. */
    public static String direction(double fromLat, double fromLng, double toLat, double toLng) {
        double phi1 = Math.toRadians(fromLat);
        double phi2 = Math.toRadians(toLat);
        double dLambda = Math.toRadians(toLng - fromLng);
        double y = Math.sin(dLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return names[(int) Math.round(bearing / 45) % 8];
    }

    private static String normalizeCity(String city) {
        if (city == null) {
            return "";
        }
        String c = city.trim();
        if (c.endsWith("市") || c.endsWith("省")) {
            c = c.substring(0, c.length() - 1);
        }
        return c;
    }
}
