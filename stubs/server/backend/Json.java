/*
 * Stand-in for the app's own backend (not the project's code): JSON text in and out through
 * Jackson 1.9, which is on the app's class path.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

final class Json {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Json() {
    }

    static String write(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A JSON array of objects, or an empty list when the text is empty or not such an array. */
    static List<Map<String, Object>> readList(String text) {
        if (text == null || !text.trim().startsWith("[")) {
            return new ArrayList<Map<String, Object>>();
        }
        try {
            return MAPPER.readValue(text, new TypeReference<List<Map<String, Object>>>() {
            });
        } catch (Exception e) {
            return new ArrayList<Map<String, Object>>();
        }
    }

    /** A JSON object, or an empty map when the text is empty or not an object. */
    static Map<String, Object> readMap(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return new LinkedHashMap<String, Object>();
        }
        try {
            return MAPPER.readValue(text, new TypeReference<Map<String, Object>>() {
            });
        } catch (Exception e) {
            return new LinkedHashMap<String, Object>();
        }
    }

    /** An ordered map from alternating keys and values. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        List<Object> list = new ArrayList<Object>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
