/*
 * Holds one shared Jackson ObjectMapper that ignores unknown properties and accepts single-quoted
 * JSON. It also offers two org.json helpers that parse a string and swallow parse errors after
 * printing the stack trace.
 */
package com.quabevia.jiazheng.utils;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class String2Model {

	/**
	 * The mapper is configured once at class load; because it is public and static, any later
	 * configure call changes it for every user.
	 */
	public static ObjectMapper objectMapper = new ObjectMapper();

	static {
		objectMapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
				false);
		objectMapper.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	}

	/**
	 * Returns the initial empty result when target is not a JSON object or key wher is absent,
	 * since getString throws JSONException in both cases.
	 */
	public static String getJsonObjectStr(String target, String wher) {
		String result = "";
		JSONObject json;
		try {
			json = new JSONObject(target);
			result = json.getString(wher);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null when target cannot be parsed as a JSON object.
	 */
	public static JSONObject getJsonObject(String target) {
		JSONObject json = null;
		try {
			json = new JSONObject(target);
			json.keys();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
