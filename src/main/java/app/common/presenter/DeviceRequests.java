/*
 * Sends device-related requests to the server with OkGo and returns each outcome to a callback the
 * caller supplies. Every request carries the session token from getToken as a "token" header. It
 * is also tagged with its callback object, so OkGo can cancel requests by that object. Every
 * response handler follows one pattern: a transport failure passes the exception message to the
 * error method. A received BaseRespon is checked with isSuccess and then either delivered to the
 * success method or has its server message passed to the error method. Where a callback is handed
 * to LoadingCallback it is first cast to Activity, so that callback must be an Activity.
 */
package app.common.presenter;

import android.app.Activity;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DeliveRequest;
import com.brisario.smartapartment.net.bean.UpLoadRecordRequest;
import com.brisario.smartapartment.page.devopr.P01TempPwdActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.common.core.net.ApiUrls;
import app.common.core.net.CryptoUtil;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.common.widget.AppPrefs;
import app.ui.callback.DeleteCallback;
import app.ui.callback.PasswordCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.orhanobut.logger.Logger;

/**
 * 包含设备接口
 */
public class DeviceRequests {


    /**
     * Reads the token from AppPrefs on each call rather than caching it, so every request uses
     * whatever token is stored at the moment it is built.
     */
    public final String getToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }

    /**
     * Posts raw JSON to the common endpoint without a loading indicator. The listener gets
     * onResult only when isSuccess holds; otherwise it gets onFail with either the exception
     * message or the server's message.
     */
    public void submitJson(final ApiResultListener listener, String json) {
        String url = ApiUrls.commonUrl;
        Logger.d("=======" + url + " json:" + json);


        OkGo.<BaseRespon>post(url)
                .tag(listener)
                .upJson(json)
                .headers("token", getToken())
                .execute(new JsonCallback<BaseRespon>() {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        // The base JsonCallback handling runs first, then the listener receives
                        // the exception's message.
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        listener.onFail(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        // isSuccess is the server's business result: a response that arrives but
                        // reports failure still goes to onFail, with getMessage as the text.
                        if (result.isSuccess()) {
                            listener.onResult(result);
                        } else {
                            String bizErrorStr = result.getMessage();
                            listener.onFail(bizErrorStr);
                        }
                    }
                });
    }

    /**
     * Sends the same request and dispatches results in the same way as submitJson.
     */
    public void submitJsonWithCallback(final ApiResultListener listener, String json) {
        String url = ApiUrls.commonUrl;
        Logger.d("=======" + url + " json:" + json);


        OkGo.<BaseRespon>post(url)
                .tag(listener)
                .upJson(json)
                .headers("token", getToken())
                .execute(new JsonCallback<BaseRespon>() {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        listener.onFail(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            listener.onResult(result);
                        } else {
                            String bizErrorStr = result.getMessage();
                            listener.onFail(bizErrorStr);
                        }
                    }
                });
    }

    /**
     * Posts a switch command to switchUrl. The callback also serves as the Activity that hosts
     * LoadingCallback with the switch_requesting text, so a callback that is not an Activity
     * throws ClassCastException here.
     */
    public void submitSwitchRequest(final PasswordCallback callback, String json) {
        String url = ApiUrls.switchUrl;
        Logger.d("=======" + url);
        Logger.d("=======" + json);

        OkGo.<BaseRespon>post(url)
                .tag(callback)
                .upJson(json)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(((Activity) callback), ((Activity) callback).getString(R.string.switch_requesting)) {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        callback.onPasswordError(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            callback.onPasswordSuccess(result);
                        } else {
                            String bizErrorStr = result.getMessage();
                            callback.onPasswordError(bizErrorStr);
                        }
                    }
                });
    }

    /**
     * Deletes a device with an HTTP DELETE whose path is deviceDeleteUrl + gId + "/" + the
     * encrypted device id. For example, gId "g1" and id "d9" give deviceDeleteUrl + "g1/" +
     * CryptoUtil.encrypt("d9").
     */
    public void deleteDevice(final DeleteDeviceCallback callback, String gId, String deviceID) {
        String lockgId = deviceID;
        // The device id is encrypted before it enters the path, whereas deleteP01Device sends its
        // id unencrypted.
        lockgId = CryptoUtil.encrypt(lockgId);
        String url = ApiUrls.deviceDeleteUrl + gId + "/" + lockgId;
        Logger.d("=======delDevice ==" + url);

        // The DELETE carries an empty JSON body; both ids travel only in the URL.
        DeleteRequest request = OkGo.delete(url)
                .tag(callback)
                .upJson("")
                .headers("token", getToken());

        request.execute(new LoadingCallback<BaseRespon>(((Activity) callback), ((Activity) callback).getString(R.string.device_deleting)) {


            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                callback.onDeleteError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                BaseRespon result = response.body();
                if (result.isSuccess()) {
                    callback.onDeleteSuccess(result);
                } else {
                    callback.onDeleteError(result.getMessage());
                }
            }
        });
    }

    /**
     * Deletes a P01 device at p01DeleteUrl + gId + "/" + deviceID with the id unencrypted,
     * reporting through DeleteP01DeviceCallback.
     */
    public void deleteP01Device(final DeleteP01DeviceCallback callback, String gId, String deviceID) {
        String url = ApiUrls.p01DeleteUrl + gId + "/" + deviceID;
        Logger.d("=======delP01PubDevice ==" + url);

        // As in deleteDevice, the DELETE sends an empty JSON body alongside the token header.
        DeleteRequest request = OkGo.delete(url)
                .tag(callback)
                .upJson("")
                .headers("token", getToken());

        request.execute(new LoadingCallback<BaseRespon>(((Activity) callback), ((Activity) callback).getString(R.string.device_deleting)) {


            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                callback.onDeleteP01Error(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======delP01PubDevice ==" + JsonUtils.toJson(response.body()));
                BaseRespon result = response.body();
                if (result.isSuccess()) {
                    callback.onDeleteP01Success(result);
                } else {
                    callback.onDeleteP01Error(result.getMessage());
                }
            }
        });
    }

    /**
     * Requests a temporary password for device did, using the given P01TempPwdActivity as both the
     * loading host and the receiver of results. On success, applyPasswordType receives the
     * response together with the requested type.
     */
    public void generateTempPassword(final P01TempPwdActivity activity, String did, final String type, String startTime, String endTime) {
        String url = ApiUrls.tempPasswordUrl;
        Logger.d("=======" + url);

        // A raw Map feeds JSONObject; the keys did and dpasstype are sent for every type.
        Map mapbean = new HashMap();
        mapbean.put("did", did);
        mapbean.put("dpasstype", type);
        // Only type "2" adds a validity window, giving a body of {did, dpasstype:"2", dpassstart,
        // dpassend}. Any other type sends only did and dpasstype and ignores startTime and
        // endTime. type must be non-null because equals is called on it.
        if (type.equals("2")) {
            mapbean.put("dpassstart", startTime);
            mapbean.put("dpassend", endTime);
        }

        JSONObject json = new JSONObject(mapbean);

        OkGo.<BaseRespon<String>>post(url)
                .tag(activity)
                .upJson(json.toString())
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon<String>>(activity, "正在生成...") {


                    @Override
                    public void onError(Response<BaseRespon<String>> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        activity.onError(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<String>> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon<String> result = response.body();
                        if (result.isSuccess()) {
                            activity.applyPasswordType(result, type);
                        } else {
                            activity.onError(result.getMessage());
                        }
                    }
                });

    }

    /**
     * Uploads a device's records without a loading indicator, so unlike the LoadingCallback
     * methods the callback need not be an Activity.
     */
    public void uploadRecords(final UploadRecordCallback callback, final String deviceId, List<String> list) {
        String url = ApiUrls.uploadRecordUrl;
        // The list is first converted to JSON text, and that text is handed to
        // UpLoadRecordRequest. The whole request object is then serialized again to form the body.
        String json = JsonUtils.toJson(new UpLoadRecordRequest(deviceId, JsonUtils.toJson(list)));
        Logger.d("=======" + url + "====json==" + json);

        OkGo.<BaseRespon>post(url)
                .tag(callback)
                .upJson(json)
                .headers("token", getToken())
                .execute(new JsonCallback<BaseRespon>() {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        // The captured deviceId lets both error paths name the device whose upload
                        // failed.
                        callback.onUploadError(deviceId, error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            callback.onUploadSuccess(result);
                        } else {
                            callback.onUploadError(deviceId, result.getMessage());
                        }
                    }
                });
    }

    /**
     * Switches a device's mode by posting did, gid, dpubflag and type, passing pub and type
     * through as given strings. The callback is cast to Activity for the loading display.
     */
    public void changePubOrPri(final ResultCallback callback, String gId, String deviceId, String pub, String type) {
        String url = ApiUrls.changeModeUrl;
        Map mapbean = new HashMap();
        mapbean.put("did", deviceId);
        mapbean.put("gid", gId);
        mapbean.put("dpubflag", pub);
        mapbean.put("type", type);
        JSONObject json = new JSONObject(mapbean);

        OkGo.<BaseRespon>post(url)
                .tag(callback)
                .upJson(json.toString())
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(((Activity) callback), "正在切换模式...") {


                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("changePubOrPri=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Posts the caller-built params JSON to ticketAddUrl. Success is reported through
     * DeleteCallback.onDeleteResult together with deviceId, and both failure kinds go through
     * onDeleteError.
     */
    public void addTicketDevice(final DeleteCallback callback, final String deviceId, String params) {
        Logger.d("=======P01 ticketAddDev" + ApiUrls.ticketAddUrl);
        Logger.d("=======P01 ticketAddDev" + params);

        OkGo.<BaseRespon>post(ApiUrls.ticketAddUrl)
                .tag(callback)
                .upJson(params)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(((Activity) callback), ((Activity) callback).getString(R.string.devertify_requesting)) {


                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        callback.onDeleteError(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            callback.onDeleteResult(result, deviceId);
                        } else {
                            callback.onDeleteError(result.getMessage());
                        }
                    }
                });
    }

    /**
     * Hands a device over by serializing a DeliveRequest built from gid and deviceId.
     * FailureListener gets onOk with the response or onFail with a message.
     */
    public void deliverDevice(final FailureListener callback, String gid, String deviceId) {
        DeliveRequest deliverRequest = new DeliveRequest(gid, deviceId);
        String json = JsonUtils.toJson(deliverRequest);

        OkGo.<BaseRespon>post(ApiUrls.deliverUrl)
                .tag(callback)
                .upJson(json)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(((Activity) callback), "正在交付...") {


                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        callback.onFail(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + JsonUtils.toJson(response.body()));
                        BaseRespon result = response.body();
                        if (result.isSuccess()) {
                            callback.onOk(result);
                        } else {
                            callback.onFail(result.getMessage());
                        }
                    }
                });
    }
}
