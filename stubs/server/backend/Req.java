/*
 * Stand-in for the app's own backend (not the project's code): one decoded request. The app posts
 * a form with one field "params" holding Base64 of the un-escaped text "k1=v1&k2=v2" (loopj
 * RequestParams.toString()); a value starting with '[' or '{' runs to its matching bracket. Plain
 * form fields, a raw Base64 or k=v body, and an empty body are accepted too.
 */
package backend;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

    static final Charset UTF8 = Charset.forName("UTF-8");

    final String path;
    final Map<String, String> params = new LinkedHashMap<String, String>();
    /** The user that the "uuid" parameter names, or null. */
    Store.User user;

    Req(String path) {
        this.path = path;
    }

    static Req decode(String path, String query, String body) {
        Req req = new Req(path);
        if (query != null && query.length() > 0) {
            req.addForm(query);
        }
        if (body != null) {
            String text = body.trim();
            if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : Json.readMap(text).entrySet()) {
                    req.params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            } else if (text.length() > 0) {
                String decoded = base64(text);
                if (decoded != null && (decoded.length() == 0 || decoded.indexOf('=') > 0)) {
                    req.params.putAll(splitPairs(decoded));
                } else if (isForm(text)) {
                    req.addForm(text);
                } else {
                    req.params.putAll(splitPairs(text));
                }
            }
        }
        return req;
    }

    /** A URL-encoded form: only unreserved characters, '%', '+', '=', '&' and the like. */
    private static boolean isForm(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > 127 || c == '{' || c == '[' || c == ' ') {
                return false;
            }
        }
        return true;
    }

    private void addForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : urlDecode(pair.substring(eq + 1));
            if ("params".equals(key)) {
                String decoded = base64(value.replace(' ', '+'));
                if (decoded != null) {
                    params.putAll(splitPairs(decoded));
                    continue;
                }
            }
            params.put(key, value);
        }
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Base64 (standard or URL-safe, padded or not) of UTF-8 text, or null when it is not that. */
    static String base64(String text) {
        String s = text.trim().replace('-', '+').replace('_', '/').replaceAll("\\s", "");
        if (s.length() == 0) {
            return "";
        }
        if (!s.matches("[A-Za-z0-9+/]+={0,2}")) {
            return null;
        }
        while (s.length() % 4 != 0) {
            s = s + "=";
        }
        try {
            byte[] bytes = java.util.Base64.getDecoder().decode(s);
            String decoded = new String(bytes, UTF8);
            if (decoded.indexOf('\uFFFD') >= 0) {
                return null;
            }
            return decoded;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Splits "k1=v1&k2=v2"; a value that starts with '[' or '{' runs to its matching bracket. */
    static Map<String, String> splitPairs(String text) {
        Map<String, String> out = new LinkedHashMap<String, String>();
        int i = 0;
        int n = text.length();
        String last = null;
        while (i < n) {
            int eq = text.indexOf('=', i);
            int amp = text.indexOf('&', i);
            if (eq < 0 || (amp >= 0 && amp < eq)) {
                // no '=' up to the next '&': an un-escaped '&' inside the previous value
                int end = amp < 0 ? n : amp;
                if (last != null) {
                    out.put(last, out.get(last) + "&" + text.substring(i, end));
                } else if (end > i) {
                    out.put(text.substring(i, end), "");
                }
                i = end + 1;
                continue;
            }
            String key = text.substring(i, eq);
            int start = eq + 1;
            int end;
            if (start < n && (text.charAt(start) == '[' || text.charAt(start) == '{')) {
                end = matchBracket(text, start);
                if (end < 0) {
                    int next = text.indexOf('&', start);
                    end = next < 0 ? n : next;
                } else {
                    end = end + 1;
                    // the bracket must end the value; otherwise fall back to the next '&'
                    if (end < n && text.charAt(end) != '&') {
                        int next = text.indexOf('&', end);
                        end = next < 0 ? n : next;
                    }
                }
            } else {
                int next = text.indexOf('&', start);
                end = next < 0 ? n : next;
            }
            out.put(key, text.substring(start, end));
            last = key;
            i = end + 1;
        }
        return out;
    }

    private static int matchBracket(String text, int start) {
        int depth = 0;
        boolean inString = false;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                depth--;
                if (depth == 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---- access ----

    boolean has(String key) {
        String v = params.get(key);
        return v != null && v.length() > 0 && !"null".equals(v);
    }

    String s(String key) {
        String v = params.get(key);
        return v == null || "null".equals(v) ? "" : v;
    }

    /** The first non-empty of several parameter names. */
    String any(String... keys) {
        for (String key : keys) {
            if (has(key)) {
                return s(key);
            }
        }
        return "";
    }

    int i(String key, int def) {
        try {
            return (int) Math.round(Double.parseDouble(s(key).trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String key, double def) {
        try {
            return Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    List<Map<String, Object>> list(String key) {
        return Json.readList(s(key));
    }

    @Override
    public String toString() {
        return path + " " + params;
    }
}
