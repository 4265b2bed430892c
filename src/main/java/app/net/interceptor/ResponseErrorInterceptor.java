/*
 * Watches every response as it comes back down the OkHttp chain and inspects JSON replies without
 * consuming them. It records the request URL and body in fields, then parses the response as
 * BaseRespon. Status 0 makes it post an error report carrying that URL and body, and status 1002
 * forces a logout with the server's message. The original response object is handed back to the
 * caller, and any parse failure is only logged.
 */
package app.net.interceptor;

import app.common.widget.AppInfoUtil;
import app.common.widget.AppPrefs;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

public class ResponseErrorInterceptor implements Interceptor {

    /**
     * Overwritten by logRequest on each response and read by reportError, so they hold the most
     * recent request seen by this instance.
     */
    public String requestUrl = "";
    public String requestBody = "";
    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request runs first; inspection happens on the way back, before the caller reads the
        // body.
        Response response = chain.proceed(chain.request());
        handleResponse(response, chain);
        return response;
    }

    public final void handleResponse(Response response, Chain chain) throws IOException {
        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        logRequest(chain);

        // Compressed bodies are skipped because their bytes cannot be read as text here;
        // 'identity' counts as uncompressed.
        if (HttpHeaders.hasBody(response) && !isCompressed(response.headers())) {
            Charset charset = StandardCharsets.UTF_8;
            MediaType contentType = responseBody.contentType();

            boolean isJson=false;
            if (contentType != null) {
                try{
                    // An unknown charset throws before isJson is set, so such a response is left
                    // alone by the return below.
                    charset = contentType.charset(StandardCharsets.UTF_8);
                    Logger.d("UnknownErrorInterceptor----contentType.type()  "+contentType.type()+"/"+contentType.subtype());
                    // Only application/json passes: 'application/json; charset=utf-8' qualifies,
                    // while 'text/html' or 'application/octet-stream' does not.
                    if(contentType.type().equals("application")&&contentType.subtype().equals("json")){
                        isJson=true;
                    }
                }catch (UnsupportedCharsetException e){
                    Logger.d("UnknownErrorInterceptor----下载文件??");
                }

            }
            if(!isJson){
                Logger.d("UnknownErrorInterceptor----不是json请求");
                return;
            }
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer so it can be read here and still be
            // delivered to the caller.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            // An unknown length of -1 still goes on; only a declared empty body is skipped.
            if (contentLength != 0) {
                // Reading from a clone leaves the original buffer untouched; otherwise the caller
                // would get an empty body.
                Buffer clone=buffer.clone();
                String bodyStr=clone.readString(charset);
                Logger.d("UnknownErrorInterceptor----respon   "+bodyStr);
                try {
                    BaseRespon reslt = JsonUtils.fromJson(bodyStr, BaseRespon.class);
                    if (reslt.getStatus() == 0) {
                        reportError(requestUrl,requestBody);
                    }
                    if (reslt.getStatus() == 1002) {
                        MyApplication.getInstance().forceLogout(reslt.getMessage());
                    }
                } catch (Exception e) {
                    Logger.d("UnknownErrorInterceptor---- Exception"+e.getMessage());
                }
            }
        }
    }

    public final void logRequest(Chain chain) throws IOException {
        Request request = chain.request();
        requestUrl=request.url().toString();

        Logger.d("UnknownErrorInterceptor----  "+request.method() + "  " + requestUrl);
        RequestBody body=request.body();
        if(body!=null){
            Buffer requestBuffer=new Buffer();
            // The body is written into a fresh Buffer to turn it into text; the charset defaults
            // to UTF-8 when the content type names none.
            body.writeTo(requestBuffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8);
            }

            requestBody=requestBuffer.readString(charset);
            Logger.d("UnknownErrorInterceptor----requeshData  "+requestBody);
        }
    }

    public final boolean isCompressed(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Posts a JSON report with the platform, app version, failing API URL and its request body,
     * authenticated by the stored token. The outcome is only logged, so a failed report has no
     * further effect.
     */
    public final void reportError(final String api,final String params){
        Map<String,String> dataMap=new HashMap<>();
        dataMap.put("atype","Android");
        dataMap.put("aver", AppInfoUtil.getVersionName(MyApplication.getInstance()));
        dataMap.put("api",api);
        dataMap.put("params",params);
        JSONObject jsonObject=new JSONObject(dataMap);
        String jsonStr=jsonObject.toString();
        String token= AppPrefs.getToken(MyApplication.getInstance());
        String url=ApiUrls.errorReportUrl;
        Logger.d("======="+url+"==="+jsonStr);
        PostRequest postRequest=OkGo.post(url).tag(this)
                .headers("token",token)
                .upJson(jsonObject);
        postRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(com.lzy.okgo.model.Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
            }
        });
    }


}
