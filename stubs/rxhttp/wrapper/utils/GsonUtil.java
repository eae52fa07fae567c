/* Stand-in for RxHttp's GsonUtil (b is fromJson, also under its real name), on one shared Gson. */
package rxhttp.wrapper.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    /** fromJson */
    public static <T> T b(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return b(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
