/*
 * Stand-in for the app's own backend (not the project's code): one answer,
 * {"code":"0000","msg":"...","data":...}, any other code being an error whose msg the app shows.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    static final String OK = "0000";

    final String code;
    final String msg;
    final Object data;
    /** Extra top-level keys some screens read beside code/msg/data (e.g. "popup"). */
    final Map<String, Object> extra = new LinkedHashMap<String, Object>();

    private Reply(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? "" : data;
    }

    static Reply ok(Object data) {
        return new Reply(OK, "成功", data);
    }

    static Reply ok(String msg, Object data) {
        return new Reply(OK, msg, data);
    }

    static Reply err(String code, String msg) {
        return new Reply(code, msg, "");
    }

    static Reply err(String code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    static Reply notLoggedIn() {
        return err("1100", "请先登录");
    }

    Reply with(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("data", data);
        map.putAll(extra);
        return map;
    }
}
