/*
 * Converts objects to and from JSON text. Every method goes through one shared Gson instance, and
 * parseList builds its generic list type at runtime from the element class.
 */
package com.obveto.android.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /** The JSON array as a list of the type; empty for no text. */
    public static <T> List<T> parseList(String json, Class<T> type) {
        // The parameterized type tells Gson the element class, so items come back as T rather than
        // as maps. Gson gives null for null or empty text, and that null becomes an empty list.
        List<T> list = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
