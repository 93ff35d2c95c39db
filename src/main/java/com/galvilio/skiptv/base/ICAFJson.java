/*
 * Wraps fastjson's JSON class, so callers can turn beans into JSON text and parse JSON back by
 * Class, by generic Type, or into a String-to-String map without importing fastjson themselves.
 */
package com.galvilio.skiptv.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ICAFJson {

    public static String beanToJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static Object typeToObject(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    public static <T> T toJavaObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * An empty or null json gives an empty map, so callers need no null check.
     */
    public static HashMap<String, String> toJavaMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return new HashMap<>();
        }
        // The anonymous TypeReference keeps the generic HashMap<String, String> type at runtime,
        // so fastjson builds that map type rather than a JSONObject.
        return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
        });
    }
}
