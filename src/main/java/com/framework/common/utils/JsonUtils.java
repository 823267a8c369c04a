/*
 * Static helpers around org.json's JSONObject and JSONArray that never throw: each put or get runs
 * inside a try/catch that prints the stack trace and falls back to null, 0, 0.0f, false or a
 * caller default. Getters first ask isNull, so a missing key and an explicit JSON null both take
 * the fallback quietly, while a wrong type takes it after printing a trace. A null JSONObject
 * passed to the getters without their own null check also ends in the catch block and returns the
 * fallback. Callers therefore cannot tell a real 0, false or null value from a failure.
 */
package com.framework.common.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.caltetia.yaya.common.bean.BaseBean;
import com.caltetia.yaya.common.bean.parser.JsonListParser;

public class JsonUtils {
	/**
	 * 创建JSONObject对象
	 * 
	 * @return
	 */
	public static JSONObject createJsonObject() {
		return new JSONObject();
	}

	/**
	 * 创建JSONArray对象
	 * 
	 * @return
	 */
	public static JSONArray createJsonArray() {
		return new JSONArray();
	}

	/**
	 * 放置String对象
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(JSONObject obj, String key, String value) {
		// The value is stored as given; a failed put is only printed, so the caller keeps going
		// with the key absent.
		try {
			obj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放置Int对象
	 * 
	 * @param key
	 * @param value
	 */
	public static void putInt(JSONObject obj, String key, int value) {
		try {
			obj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放置long对象
	 * 
	 * @param key
	 * @param value
	 */
	public static void putLong(JSONObject obj, String key, long value) {
		try {
			obj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 放置Double对象
	 * 
	 * @param key
	 * @param value
	 */
	public static void putDouble(JSONObject obj, String key, double value) {
		try {
			obj.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将字符串转成JsonObject对象
	 * 
	 * @param str
	 * @return
	 */
	public static JSONObject parseJsonObject(String str) {
		try {
			// Text that StringUtils.isEmpty reports as empty returns null with no trace, while
			// malformed text returns null after printing one.
			if (!StringUtils.isEmpty(str)) {
				return new JSONObject(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得String属性
	 * 
	 * @param key
	 * @param obj
	 * @return
	 */
	public static String getString(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				return obj.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得Int属性
	 * 
	 * @param key
	 * @param obj
	 * @return
	 */
	public static int getInt(String key, JSONObject obj) {
		// With a default of 0, an absent key and a stored 0 look the same; call getIntOrDefault
		// with a value that cannot occur to tell them apart.
		return getIntOrDefault(key, obj, 0);
	}

	/**
	 * 获得Int属性，如果不存在则返回defValue
	 * 
	 * @param key
	 * @param obj
	 * @param defValue
	 * @return
	 */
	public static int getIntOrDefault(String key, JSONObject obj, int defValue) {
		try {
			if (!obj.isNull(key)) {
				return obj.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return defValue;
	}

	/**
	 * 获得boolean属性
	 * 
	 * @param key
	 * @param obj
	 * @return
	 */
	public static boolean getBoolean(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				return obj.getBoolean(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 获得long属性，数字或数字字符串均可
	 */
	public static long getLong(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				// Reads the raw value so both numbers and numeric strings are accepted, for
				// example 42 gives 42, 3.9 gives 3 through longValue truncation and "17" gives 17.
				Object object = obj.get(key);
				if (object instanceof Long) {
					return (Long) object;
				} else if (object instanceof Number) {
					return ((Number) object).longValue();
				} else if (object instanceof String) {
					// A string such as "12x" throws NumberFormatException here and is caught, so
					// the result is 0; a boolean or nested object matches no branch and also gives
					// 0.
					return Long.parseLong((String) object);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获得float属性（按字符串解析）
	 */
	public static float getFloat(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				// The value is read in string form and parsed, so a non-numeric string falls back
				// to 0.0f.
				String str = obj.getString(key);
				return Float.parseFloat(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0.0f;
	}

	/**
	 * 获得double属性
	 * 
	 * @param key
	 * @param obj
	 * @return
	 */
	public static double getDouble(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				return obj.getDouble(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Expects the value at key to be an object whose every member is an array, and turns each
	 * array into a list of clz beans keyed by the member name.
	 */
	public static <T extends BaseBean> Map<String, List<T>> getBeanListMap(Class<T> clz,String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				// LinkedHashMap keeps entries in the order jsonObj.keys() returns them.
				Map<String, List<T>> map = new LinkedHashMap<String, List<T>>();
				JSONObject jsonObj = obj.getJSONObject(key);
				Iterator<String> iterator = jsonObj.keys();
				while (iterator.hasNext()) {
					String index = iterator.next();
					// If any member is not an array, the exception abandons the partly built map
					// and the method returns null, not a partial result.
					JSONArray jsonArray = jsonObj.getJSONArray(index);
					map.put(index, new JsonListParser<T>().parseList(clz, jsonArray));
				}
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取 JsonObject 中的 JSONObject
	 */
	public static JSONObject getJsonObject(String key, JSONObject json) {
		JSONObject retJson = null;
		// A null json returns null here without printing a trace, unlike the plain getters.
		if (json != null) {
			try {
				if (!json.isNull(key)) {
					retJson = json.getJSONObject(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retJson;
	}

	public static JSONObject asJsonObject(Object json) {
		try {
			if (json != null) {
				// Only an actual JSONObject instance passes; a JSON string holding object text is
				// not parsed and gives null.
				if (json instanceof JSONObject) {
					return (JSONObject) json;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static JSONArray asJsonArray(Object jsonArray) {
		try {
			if (jsonArray != null) {
				if (jsonArray instanceof JSONArray) {
					return (JSONArray) jsonArray;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取 JsonObject 中的 JSONArray
	 * 
	 * @param key
	 * @param json
	 * @return
	 */
	public static JSONArray getJsonArray(String key, JSONObject json) {
		JSONArray retJson = null;
		if (json != null) {
			try {
				if (!json.isNull(key)) {
					retJson = json.getJSONArray(key);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return retJson;
	}

	/**
	 * 获取 JSONArray 中的 JSONObject
	 * 
	 * @param index
	 * @param jsonArray
	 * @return
	 */
	public static JSONObject getJsonObjectAt(int index, JSONArray jsonArray) {
		JSONObject response = null;
		try {
			// An out-of-range index or an element that is not an object is caught and gives null;
			// a null array also ends here and gives null.
			response = jsonArray.getJSONObject(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	public static Object getObject(String key, JSONObject obj) {
		try {
			if (!obj.isNull(key)) {
				return obj.get(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 将字符串数组转成JSONArray
	 */
	public static JSONArray toJsonArray(String[] value) {
		JSONArray arr = new JSONArray();
		try {
			// A null array throws on value.length, is caught, and an empty JSONArray is returned
			// instead.
			for (int i = 0; i < value.length; i++) {
				arr.put(value[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arr;
	}
}
