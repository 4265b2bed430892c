/*
 * Wraps one shared Gson instance, built with HTML escaping turned off, behind static helpers. The
 * helpers turn JSON from strings, Readers or JsonReaders into objects of a given Class or Type,
 * and turn objects back into JSON text. Both formatJson helpers parse text into a JSON tree and
 * pass it to the Chuck library's JsonConvertor for formatted output. On failure the String version
 * returns its input unchanged, while the Object version returns the exception message.
 */
package com.brisario.smartapartment.net.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * description : 解析类
 * <p>
 */
public class Convert {

    /**
     * 获取共享的 Gson 实例（不转义 HTML 字符）
     */
    private static Gson create() {
        return GsonHolder.gson;
    }


    /**
     * The holder pattern builds the Gson only when GsonHolder is first touched, which is the first
     * create() call. JVM class initialization runs that build exactly once, even across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Unlike the Class overload, this one can target generic types, e.g. the type of a TypeToken
     * for List<Foo>.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }


    /**
     * 格式化json字符串，解析失败时原样返回
     */
    public static String formatJson(String jsonStr) {
        try {
            JsonElement jsonElement = new JsonParser().parse(jsonStr);
            return JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
        }
        return jsonStr;
    }


    /**
     * Serializes with the shared Gson, then parses the result again for formatting. Any failure
     * returns e.getMessage(), which may be null, rather than the input.
     */
    public static String formatJson(Object obj) {
        try {
            JsonElement jsonElement = new JsonParser().parse(Convert.toJson(obj));
            return JsonConvertor.getInstance().toJson(jsonElement);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}
