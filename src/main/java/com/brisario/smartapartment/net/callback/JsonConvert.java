/*
 * OkGo Converter that turns an OkHttp Response into T by choosing a parsing path from the target
 * type. convertResponse takes the type from the constructor argument or, if none was given, from
 * the subclass's generic superclass. It then routes to parseClass, parseParameterizedType or
 * parseType, each of which reads the body through the shared Gson in Convert. For BaseRespon<X>
 * targets the server status is checked, and any code other than 200 is thrown as an
 * IllegalStateException out of convertResponse.
 */
package com.brisario.smartapartment.net.callback;

import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.SimpleResponse;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义转换器
 */
public class JsonConvert<T> implements Converter<T> {

    /**
     * Each constructor sets at most one of clazz and type. When neither is set, the type is read
     * from the subclass's generic declaration on the first conversion and cached in type for later
     * calls.
     */
    private Class<T> clazz;
    private Type type;


    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz != null)
                return parseClass(response, clazz);//直接解析返回的数据是class格式。
            // This requires getClass() to be a subclass declared with a concrete type argument,
            // e.g. an anonymous new JsonCallback<LoginRespon>(){...}. Then
            // getActualTypeArguments()[0] is LoginRespon.
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]; //通过子类的泛型父类获取T的type
        }
        // Routing examples: BaseRespon<LoginBean> goes to parseParameterizedType, a plain class
        // such as LoginRespon goes to parseClass, and other Type kinds, such as a generic array,
        // go to parseType.
        if (type instanceof ParameterizedType) return parseParameterizedType(response, (ParameterizedType) type);//处理的是new JsonCallback<BaseRespon<JavaBean>>(this)
        else if (type instanceof Class<?>) return parseClass(response, (Class<?>) type);
        else return parseType(response, type);//其他类型的type

    }


    /**
     * 按 Class 解析返回数据，支持 String、JSONObject、JSONArray 及普通JavaBean
     */

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        Logger.d("========parseClass");
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        // The reader is created up front but only the JavaBean branch uses it. The String,
        // JSONObject and JSONArray branches read the whole body as text with body.string()
        // instead.
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            return (T) new JSONArray(body.string());
        } else {
            // The response is closed after Gson has read the stream into the bean.
            T t = Convert.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    /**
     * 按任意 Type 解析返回数据
     */
    private T parseType(Response response, Type type) throws Exception {
        Logger.d("========parseType");
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    /**
     * 解析泛型类型的返回数据
     * 1 外层是{@link BaseRespon}时检查状态码，非200抛出异常
     * 2 {@literal BaseRespon<Void>} 按 SimpleResponse 解析
     * 3 其他泛型直接解析
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());

        Type rawType = type.getRawType();                  // 泛型的真实类型
        // Only the first type argument is inspected, so for BaseRespon<X> this is X.
        Type typeArgument = type.getActualTypeArguments()[0];   //泛型的第一个参数

        // Any other generic wrapper, e.g. List<Foo>, is parsed whole with no status check.
        if (rawType != BaseRespon.class) {//外层不是BaseRespon
            Logger.d("========泛型格式如下： new JsonCallback<外层BaseBean<内层JavaBean>>(this)");
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        }

        // BaseRespon<Void> carries no data, so the body is parsed as a SimpleResponse.
        // toLzyResponse converts it into the value returned as T.
        if (typeArgument == Void.class) {//无数据类型
            SimpleResponse simpleResponse = Convert.fromJson(jsonReader,
                    SimpleResponse.class);
            response.close();
            Logger.d("========泛型格式如下： new JsonCallback<BaseRespon<Void>>(this)");
            //noinspection unchecked
            return (T) simpleResponse.toLzyResponse();
        } else {//有具体数据类型
            Logger.d("========泛型格式如下： new JsonCallback<BaseRespon<内层JavaBean>>(this)");
            BaseRespon BaseRespon = Convert.fromJson(jsonReader, type);
            response.close();
            // Status 200 returns the parsed object, and 1002 and 105 each get their own fixed
            // message. Any other code, e.g. 500, produces "错误代码：500，错误信息：" followed by the server
            // message. These exceptions leave convertResponse, so the caller gets a failure
            // instead of a result.
            int code = BaseRespon.getStatus();
            if (code == 200) {
                //noinspection unchecked
                return (T) BaseRespon;
            } else if (code == 1002) {
                throw new IllegalStateException("token 过期了请重新登录");
            } else if (code == 105) {
                throw new IllegalStateException("用户收取信息已过期");
            } else {
                throw new IllegalStateException("错误代码：" + code +
                        "，错误信息：" + BaseRespon.getMessage());
            }
        }

    }

}
