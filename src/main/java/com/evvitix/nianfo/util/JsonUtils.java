/*
 * Wraps one shared Gson instance. Every fromJson overload funnels into the Type-based one, which
 * returns the default on blank input, a null result or a parse exception.
 */
package com.evvitix.nianfo.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrapper. Bad or empty input gives null (or the given default) instead of an exception.
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so one static instance serves all callers.
     */
    private static final Gson gson = new Gson();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, cls, null);
    }

    public static <T> T fromJson(String json, Type type) {
        return fromJson(json, type, null);
    }

    public static <T> T fromJson(String json, Class<T> cls, T defaultValue) {
        return fromJson(json, (Type) cls, defaultValue);
    }

    public static <T> T fromJson(String json, Type type, T defaultValue) {
        // Whitespace-only text such as "  " counts as empty, and Gson is not called.
        if (json == null || json.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            T value = gson.fromJson(json, type);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            Logger.e("JsonUtils", "bad json: " + e.getMessage());
            return defaultValue;
        }
    }
}
