package com.garroza.base.utils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * JSON to bean and bean to JSON through one shared Jackson mapper. Properties the beans do not
 * declare are skipped. Text that cannot be read gives null, which the callers check.
 */
public class JacksonHelper {

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    /**
     * 把 json 转为对象，失败返回 null
     */
    public static <T> T getObject(String json, TypeReference<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            Log.e("JacksonHelper getObject: " + e);
            return null;
        }
    }

    /**
     * 把 json 数组转为集合，失败返回 null
     */
    public static <T> T getObjects(String json, TypeReference<T> type) {
        return getObject(json, type);
    }

    /**
     * 把对象转为 json 字符串，失败返回 null
     */
    public static String model2String(Object model) {
        try {
            return mapper.writeValueAsString(model);
        } catch (Exception e) {
            Log.e("JacksonHelper model2String: " + e);
            return null;
        }
    }
}
