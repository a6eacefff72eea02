/*
 * Stand-in for the app's own backend (not the project's code): invoices. The amount that may
 * still be invoiced (what the user paid in: recharges and orders not paid from the balance, less
 * what was invoiced), preset titles and receivers, requesting an invoice, the history and a
 * detail.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Bills {

    private Bills() {
    }

    static final String[] FIELDS = {"title", "address", "receiver", "tel", "district", "taxpayerId",
            "taxpayerBankNumber", "taxpayerBankName"};

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/billList".equals(p)) {
            return list(s, r);
        } else if ("/billDetail".equals(p)) {
            return detail(s, r);
        } else if ("/preBillList".equals(p)) {
            return presets(s, r);
        } else if ("/addPreBill".equals(p)) {
            return savePreset(s, r);
        } else if ("/maxLimit".equals(p)) {
            return r.user == null ? Reply.notLoggedIn() : Reply.ok(String.valueOf(limit(s, r.user) / 100));
        } else if ("/defaultReceiver".equals(p)) {
            return defaultReceiver(r);
        } else if ("/submitInvoice".equals(p)) {
            return submit(s, r);
        }
        return null;
    }

    /** Fen that may still be invoiced. */
    static long limit(Store s, Store.User u) {
        long in = 0;
        for (Map<String, Object> x : u.recharges) {
            in += Store.fen(Store.num(String.valueOf(x.get("rechargeMoney")), 0));
        }
        for (Store.Order o : s.ordersOf(u)) {
            if (o.paid > 0 && !"余额支付".equals(o.payChannel)) {
                in += o.paid;
            }
        }
        return Math.max(0, in - u.invoiced);
    }

    private static Reply list(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(Json.obj("list", Money.page(r.user.bills, r), "count", r.user.bills.size()));
    }

    private static Reply detail(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        for (Map<String, Object> b : r.user.bills) {
            if (String.valueOf(b.get("id")).equals(r.s("invoiceId"))) {
                return Reply.ok(b);
            }
        }
        return Reply.err("9401", "发票不存在");
    }

    private static Reply presets(Store s, Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        return Reply.ok(Json.obj("list", r.user.preBills, "count", r.user.preBills.size()));
    }

    private static Reply savePreset(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        if (r.s("title").trim().length() == 0) {
            return Reply.err("9402", "请填写发票抬头");
        }
        if (r.s("receiver").trim().length() == 0 || r.s("tel").trim().length() == 0) {
            return Reply.err("9403", "请填写收件人和电话");
        }
        // the same title again updates that preset
        Map<String, Object> m = null;
        for (Map<String, Object> x : u.preBills) {
            if (r.s("title").trim().equals(x.get("title"))) {
                m = x;
            }
        }
        if (m == null) {
            m = Json.obj("createTime", Store.now().getTime(), "id", Integer.parseInt(s.nextId()),
                    "userId", Integer.parseInt(u.uid), "uuid", u.uuid);
            u.preBills.add(0, m);
        }
        for (String f : FIELDS) {
            m.put(f, "title".equals(f) ? r.s(f).trim() : r.s(f));
        }
        return Reply.ok("保存成功", "");
    }

    private static Reply defaultReceiver(Req r) {
        if (r.user == null) {
            return Reply.notLoggedIn();
        }
        List<Object> list = new ArrayList<Object>();
        if (!r.user.preBills.isEmpty()) {
            Map<String, Object> first = r.user.preBills.get(0);
            Map<String, Object> m = Json.obj();
            for (String f : FIELDS) {
                m.put(f, first.get(f) == null ? "" : first.get(f));
            }
            list.add(m);
        }
        return Reply.ok(list);
    }

    private static Reply submit(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.notLoggedIn();
        }
        int amount = r.i("amount", 0);
        if (amount <= 0) {
            return Reply.err("9404", "请填写正确的开票金额");
        }
        long limit = limit(s, u);
        if (amount * 100L > limit) {
            return Reply.err("9405", "开票金额不能超过可开票金额" + limit / 100 + "元");
        }
        if (r.s("title").trim().length() == 0) {
            return Reply.err("9402", "请填写发票抬头");
        }
        if (r.s("receiver").trim().length() == 0 || r.s("tel").trim().length() == 0 || r.s("address").trim().length() == 0) {
            return Reply.err("9403", "请填写收件信息");
        }
        u.invoiced += amount * 100L;
        String id = s.nextId();
        Map<String, Object> b = Json.obj("createTime", Store.nowText(), "id", Long.parseLong(id),
                "uid", Integer.parseInt(u.uid), "amount", amount, "expressComp", "", "title", r.s("title").trim(),
                "address", r.s("address"), "receiver", r.s("receiver"), "tel", r.s("tel"), "expressNo", "",
                "district", r.s("district"), "expressFee", "0", "status", 1, "statusName", "待开票",
                "invoiceSn", "FP" + id, "content", r.has("content") ? r.s("content") : "家政服务费",
                "taxpayerId", r.s("taxpayerId"), "taxpayerBankNumber", r.s("taxpayerBankNumber"),
                "taxpayerBankName", r.s("taxpayerBankName"));
        u.bills.add(0, b);
        return Reply.ok("申请成功", Json.obj("invoice_id", id));
    }
}
