package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * Stands for OkGo's Request (not served by Maven Central): gathers the tag, headers, parameters
 * and body, then execute sends it on the dispatcher of OkGo's OkHttpClient. A GET carries its
 * parameters in the URL; the other methods send the JSON given to upJson, else a multipart body
 * when asked for or when a file is added, else the parameters as a form. A call that fails on the
 * network is sent again up to OkGo's retry count; a reply that is not 2xx is an error. The callback
 * converts the reply on okhttp's thread and is told the rest on the main thread; a cancelled call
 * only gets onFinish.
 */
public abstract class Request<T, R extends Request> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String method;
    private final String url;
    private Object tag;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> fileParams = new LinkedHashMap<>();
    private boolean multipart;
    private String json;

    /**
     * Unlike OkGo's Request, this constructor adds none of OkGo's common headers or common params,
     * so only what the caller sets is sent.
     */
    protected Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    public R params(String key, File file) {
        fileParams.put(key, file);
        return self();
    }

    public R isMultipart(boolean multipart) {
        this.multipart = multipart;
        return self();
    }

    public R upJson(String json) {
        this.json = json;
        return self();
    }

    public R upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    private okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().headers(headers.build()).tag(tag);
        if (method.equals("GET")) {
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        RequestBody body = null;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (multipart || !fileParams.isEmpty()) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                parts.addFormDataPart(param.getKey(), param.getValue());
            }
            for (Map.Entry<String, File> file : fileParams.entrySet()) {
                parts.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            body = parts.build();
        } else if (!params.isEmpty() || HttpMethod.requiresRequestBody(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        }
        return builder.url(url).method(method, body).build();
    }

    public void execute(final AbsCallback<T> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> callback.onStart(this));
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest()).enqueue(new Callback() {
            private int retries;

            @Override
            public void onFailure(Call call, IOException e) {
                // OkGo retries only after a SocketTimeoutException, up to the request's retry
                // count; this stub sends again after any IOException on a call that is not
                // cancelled.
                if (!call.isCanceled() && retries++ < OkGo.getInstance().getRetryCount()) {
                    call.clone().enqueue(this);
                    return;
                }
                deliver(call, new Response<T>(null, e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response;
                try {
                    // Here every reply that is not 2xx becomes an error; OkGo reports only 404 and
                    // 5xx as errors and hands other codes to convertResponse.
                    if (!raw.isSuccessful()) {
                        throw new IOException("网络错误，响应码：" + raw.code());
                    }
                    response = new Response<>(callback.convertResponse(raw), null, raw);
                } catch (Throwable t) {
                    response = new Response<>(null, t, raw);
                } finally {
                    raw.close();
                }
                deliver(call, response);
            }

            private void deliver(Call call, Response<T> response) {
                handler.post(() -> {
                    if (!call.isCanceled()) {
                        if (response.getException() == null) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                    callback.onFinish();
                });
            }
        });
    }
}
