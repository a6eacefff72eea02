/*
 * Stand-in for the app's own backend (not the project's code): each user's addresses and the
 * service-area check (data "0" when the address lies outside its city's area).
 */
package backend;

import java.util.ArrayList;
import java.util.List;

final class Addresses {

    private Addresses() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/addressList".equals(p)) {
            return list(s, r);
        } else if ("/checkAddress".equals(p)) {
            return check(s, r);
        } else if ("/addAddress".equals(p) || "/updateAddress".equals(p)) {
            return save(s, r, "/updateAddress".equals(p));
        } else if ("/deleteAddress".equals(p)) {
            return delete(s, r);
        }
        return null;
    }

    private static Reply list(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        for (Store.Address a : r.user.addresses) {
            list.add(s.addressMap(r.user, a));
        }
        return Reply.ok(list);
    }

    private static Reply check(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        String lat = r.s("lat");
        String lon = r.any("lng", "lon");
        boolean in = s.inService(r.s("city"), lat, lon);
        return Reply.ok(in ? "1" : "0");
    }

    private static Reply save(Store s, Req r, boolean update) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a;
        if (update) {
            a = s.address(u, r.s("address_id"));
            if (a == null) {
                return Reply.err("4002", "地址不存在");
            }
        } else {
            if (u.addresses.size() >= 10) {
                return Reply.err("4003", "地址最多增加10条");
            }
            a = new Store.Address();
        }
        if (r.s("contacts").trim().length() == 0) {
            return Reply.err("4001", "请填写联系人");
        }
        if (!Account.validMobile(r.s("mobile").trim())) {
            return Reply.err("4001", "请输入11位手机号码");
        }
        if (r.s("community").trim().length() == 0 || Double.isNaN(Store.num(r.s("lat"), Double.NaN))) {
            return Reply.err("4001", "请选择服务地址");
        }
        a.contacts = r.s("contacts").trim();
        a.mobile = r.s("mobile").trim();
        a.sex = "2".equals(r.s("sex")) ? 2 : 1;
        a.community = r.s("community").trim();
        a.shortAddress = r.s("short_address");
        a.floor = r.s("floor_house_number");
        a.city = r.s("city");
        a.district = r.s("district_string");
        a.lat = r.s("lat");
        a.lon = r.s("lon");
        Store.City c = s.cityByName(a.city);
        if (c == null) {
            c = s.cityAt(Store.num(a.lat, 0), Store.num(a.lon, 0));
        }
        a.cityId = c == null ? "" : c.id;
        if (a.city.length() == 0 && c != null) {
            a.city = c.name;
        }
        if (!update) {
            a.id = s.nextId();
            u.addresses.add(0, a);
            return Reply.ok("添加地址成功", s.addressMap(u, a));
        }
        return Reply.ok("修改地址成功", s.addressMap(u, a));
    }

    private static Reply delete(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        Store.Address a = s.address(u, r.s("address_id"));
        if (a == null) {
            return Reply.err("4002", "地址不存在");
        }
        u.addresses.remove(a);
        return Reply.ok("删除地址成功", "");
    }
}
