/*
 * OkGo callback that turns the raw HTTP response into T through JsonConvert and logs failures. The
 * target type comes from the class given to the constructor, or else from the subclass's generic
 * superclass. That type is found through reflection once and cached, so each callback instance
 * pays for the lookup a single time.
 */
package com.brisario.smartapartment.net.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 默认将返回的数据解析成需要的Bean, 可以是 BaseRespon<T>、String、JSONObject 等
 * <p>
 * The type is the class given to the constructor, or else the anonymous subclass's generic
 * superclass, e.g. new JsonCallback<BaseRespon<UserInfo>>() {...}; JsonConvert does the parsing.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> clazz;

    public JsonCallback() {
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // An explicit class takes precedence, so the reflection below is skipped.
        if (clazz != null) {
            return new JsonConvert<>(clazz).convertResponse(response);
        }
        if (type == null) {
            // This requires a subclass that names T concretely. For example, new
            // JsonCallback<BaseRespon<UserInfo>>(){} yields BaseRespon<UserInfo>, while a raw
            // subclass fails the cast with ClassCastException.
            type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        Throwable exception = response.getException();
        // Errors are only logged here; subclasses override onError to tell the user.
        Logger.e(exception, "请求失败：" + exception.getMessage());
    }
}
