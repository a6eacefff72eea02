package app.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one value out of a JSON object's text.
 */
public class JsonUtils {

    /**
     * The value under key as a string, or "" when the text is no JSON object or has no such key.
     */
    public static String getJsonString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
