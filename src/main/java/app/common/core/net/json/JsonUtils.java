/*
 * Wraps one shared Gson instance so every bean goes to and from JSON with the same settings; the
 * methods that share a body give identical results and can be swapped freely.
 */
package app.common.core.net.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON to and from the beans the app sends and reads.
 */
public final class JsonUtils {

    /**
     * Without HTML escaping, characters such as <, > and & stay literal in the output instead of
     * becoming unicode escapes.
     */
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private JsonUtils() {
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** The request body of a bean, as JSON text. */
    public static String toJsonBody(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJsonByType(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
