/*
 * Static helpers that turn values into JSON text and back, using one shared Gson instance for
 * object mapping and org.json for key lookups and array splitting. Array input is parsed with
 * JSONArray, each element is turned back into JSON text and passed to jsonToBean, so toBean and
 * toList share the same per-element mapping. Most methods catch parse failures and return null, an
 * empty string, an empty list or the caller's default.
 */
package com.dorvilin.base.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON常用获取
 *
 */
public final class GsonUtils {

	private GsonUtils() {
	}

	private static final String TAG = "GsonUtils";

	/**
	 * Shared mapper used by every Gson-based method; it is not final, so check() recreates it if
	 * it is ever null.
	 */
	private static Gson sGson = new Gson();

	public static Gson getGson() {
		check();
		return sGson;
	}

	/**
	 * 将key和value转换成JSONObject
	 * 
	 * @param objects
	 * @return
	 */
	public static String toJson(Object... objects) {
		// Arguments are read as key, value, key, value; a trailing key with no value maps to "".
		// Example: toJson("a", 1, "b") gives an object with a = 1 and b = "". Null or empty input,
		// or any exception from put, leaves the result as "".
		String result = "";
		if (objects != null && objects.length > 0) {
			try {
				JSONObject jsonObject = new JSONObject();
				int len = objects.length;
				String key;
				Object value;
				for (int i = 0; i < len; i = i + 2) {
					key = String.valueOf(objects[i]);
					if (i + 1 >= len) {
						jsonObject.put(key, "");
					} else {
						value = objects[i + 1];
						// Each value is rebuilt from its text: Byte and Short become Integer,
						// Float becomes Double, and any other type, including null, is stored as
						// its String.valueOf text. Example: 0.1f becomes "0.1" and then the Double
						// 0.1, not the widened 0.10000000149011612.
						if (value instanceof String || value instanceof Character) {
							jsonObject.put(key, String.valueOf(value));
						} else if (value instanceof Boolean) {
							jsonObject.put(key, Boolean.valueOf(String.valueOf(value)));
						} else if (value instanceof Integer || value instanceof Byte || value instanceof Short) {
							jsonObject.put(key, Integer.valueOf(String.valueOf(value)));
						} else if (value instanceof Double || value instanceof Float) {
							jsonObject.put(key, Double.valueOf(String.valueOf(value)));
						} else if (value instanceof Long) {
							jsonObject.put(key, Long.valueOf(String.valueOf(value)));
						} else {
							jsonObject.put(key, String.valueOf(value));
						}
					}
				}
				result = jsonObject.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static <T> String toJson(T data) {
		check();
		try {
			// Any Gson failure is turned into "".
			return sGson.toJson(data);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 转成对象
	 */
	public static <T> T jsonToBean(String jsonString, Class<?> clazz) {
		check();
		// Input that StringUtils.isEmpty rejects, or a null class, returns null before Gson is
		// used.
		if (StringUtils.isEmpty(jsonString) || clazz == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			T t = (T) sGson.fromJson(jsonString, clazz);
			return t;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 转成对象，类名找不到时按Object解析
	 */
	public static <T> T jsonToBean(String jsonString, String cls) {
		check();
		Class<?> clazz;
		try {
			// An unknown class name falls back to Object.class, so Gson returns its generic maps,
			// lists, strings or numbers instead of failing.
			clazz = Class.forName(cls);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			clazz = Object.class;
		}
		try {
			@SuppressWarnings("unchecked")
			T t = (T) jsonToBean(jsonString, clazz);
			return t;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 转成list
	 * 
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T toList(String jsonString, Class<?> clazz) {
		check();
		List<Object> list = new ArrayList<Object>();
		try {
			// Strings are re-quoted with JSONObject.quote because their plain text would no longer
			// be valid JSON; objects, arrays and numbers use toString. Elements that fail to map
			// are added as null, and input that is not a JSON array gives an empty list.
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				Object element = jsonArray.get(i);
				list.add(jsonToBean(element instanceof String ? JSONObject.quote((String) element) : element.toString(), clazz));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The unchecked cast lets callers assign the result to a List of their element type; the
		// runtime object is an ArrayList of Object.
		@SuppressWarnings("unchecked")
		T t = (T) list;
		return t;
	}

	/**
	 * 比较简洁的写法
	 * 
	 * @param jsonElement
	 * @param clazz
	 * @return
	 */
	public static <T> T fromJson(String jsonElement, Class<?> clazz) {
		// Unlike jsonToBean there is no empty-input check; any exception from Gson yields null.
		Gson gson;
		try {
			gson = getGson();
			@SuppressWarnings("unchecked")
			T element = (T) gson.fromJson(jsonElement, clazz);
			return element;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 转成list
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */
	public static <T> T toList(String jsonString, String cls) {
		check();
		List<Object> list = new ArrayList<Object>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				Object element = jsonArray.get(i);
				// Same per-element path as the Class overload, but the class name is resolved
				// again for every element.
				list.add(jsonToBean(element instanceof String ? JSONObject.quote((String) element) : element.toString(), cls));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		@SuppressWarnings("unchecked")
		T t = (T) list;
		return t;
	}

	/**
	 * 转成list或者bean
	 * 
	 * @param jsonString
	 * @param clazz
	 * @return
	 */
	public static <T> T toBean(String jsonString, Class<?> clazz) {
		check();
		// Chooses by the first non-blank character: " [1,2]" goes to toList, anything else to
		// jsonToBean. jsonString must not be null because trim is called first.
		if (jsonString.trim().startsWith("[")) {
			return toList(jsonString, clazz);
		} else {
			return jsonToBean(jsonString, clazz);
		}
	}

	/**
	 * 转成list或者bean
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */
	public static <T> T toBean(String jsonString, String cls) {
		check();
		if (jsonString.trim().startsWith("[")) {
			return toList(jsonString, cls);
		} else {
			return jsonToBean(jsonString, cls);
		}
	}

	/**
	 * jsonToMap
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Map<?, ?> jsonToMap(String jsonString) {
		check();
		// The TypeToken subclass captures the Map type so Gson builds a map rather than an Object.
		// Parse errors are not caught here and reach the caller.
		Type type = new TypeToken<Map<?, ?>>() {
		}.getType();
		return sGson.fromJson(jsonString, type);
	}

	/**
	 * 判断json中是否有key
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static boolean hasKey(String jsonString, String key) {
		try {
			// Any exception, including input that is not a JSON object, is printed and reported as
			// false.
			JSONObject json = new JSONObject(jsonString);
			return json.has(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param defVal
	 * @return
	 */
	public static String optString(String jsonString, String key, String defVal) {
		try {
			JSONObject json = new JSONObject(jsonString);
			// isNull is true for both a missing key and an explicit JSON null, so both return
			// defVal; otherwise optString turns numbers and booleans into text, e.g. {"a":5} gives
			// "5".
			if (json.isNull(key)) {
				return defVal;
			}
			return json.optString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;
		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static String optString(String jsonString, String key) {
		return optString(jsonString, key, "");
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param defVal
	 * @return
	 */
	public static int optInt(String jsonString, String key, int defVal) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.isNull(key)) {
				return defVal;
			}
			// optInt accepts numeric strings and truncates decimals, so 3.9 gives 3; a non-numeric
			// value gives defVal.
			return json.optInt(key, defVal);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;

		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static int optInt(String jsonString, String key) {
		return optInt(jsonString, key, 0);
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param defVal
	 * @return
	 */
	public static boolean optBoolean(String jsonString, String key, boolean defVal) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.isNull(key)) {
				return defVal;
			}
			// getBoolean accepts true, false and their string forms; any other value throws and
			// defVal is returned.
			return json.getBoolean(key);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;
		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static boolean optBoolean(String jsonString, String key) {
		return optBoolean(jsonString, key, false);
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param defVal
	 * @return
	 */
	public static double optDouble(String jsonString, String key, double defVal) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.isNull(key)) {
				return defVal;
			}
			// getDouble also parses numeric strings; a non-numeric value throws and defVal is
			// returned.
			return json.getDouble(key);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;
		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static double optDouble(String jsonString, String key) {
		return optDouble(jsonString, key, 0);
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param defVal
	 * @return
	 */
	public static long optLong(String jsonString, String key, long defVal) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.isNull(key)) {
				return defVal;
			}
			// getLong truncates decimals, so 2.7 gives 2; a non-numeric value gives defVal.
			return json.getLong(key);
		} catch (Exception e) {
			e.printStackTrace();
			return defVal;
		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static long optLong(String jsonString, String key) {
		return optLong(jsonString, key, 0);
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @param def
	 * @return
	 */
	public static Object opt(String jsonString, String key, Object def) {
		try {
			JSONObject json = new JSONObject(jsonString);
			if (json.isNull(key)) {
				return def;
			}
			// Returns the raw org.json value, such as a String, Number, Boolean, JSONObject or
			// JSONArray.
			return json.get(key);
		} catch (Exception e) {
			e.printStackTrace();
			return def;
		}
	}

	/**
	 * JsonObject
	 * 
	 * @param jsonString
	 * @param key
	 * @return
	 */
	public static Object opt(String jsonString, String key) {
		return opt(jsonString, key, null);
	}

	/**
	 * Recreates sGson when it is null; the Gson-based methods call it before using the mapper.
	 */
	private static void check() {
		if (sGson == null) {
			sGson = new Gson();
		}
	}
}
