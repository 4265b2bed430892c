/*
 * Sends the app's gateway requests to the server with OkGo (bind, query, scan, add, edit, delete,
 * unbind and the firmware-update check) and hands each outcome back to the screen that asked. Each
 * request method follows one path: take a base URL from ApiUrls, append an id or attach a JSON
 * body, tag the request with the caller, add a token header read from stored preferences, and then
 * branch on the reply's isSuccess flag in the response callback. Server refusals and transport
 * errors both end in a failure-side method, though some methods send them to different ones. The
 * presenter has no fields, so its calls can come in any order.
 */
package app.common.presenter;

import android.app.Activity;
import android.content.Context;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GateWayBindLockBean;
import com.brisario.smartapartment.net.bean.GateWayOtaUpdate;
import com.brisario.smartapartment.net.bean.GateWayScanLockBean;
import com.brisario.smartapartment.net.bean.GatewayUnBindLockRequest;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.geteway.A2GateWayFirmwareUpdateActivity;
import com.brisario.smartapartment.page.geteway.GatewayAddActivity;
import com.brisario.smartapartment.page.geteway.GatewayInfoActivity;
import com.brisario.smartapartment.page.geteway.GatewayOprActivity;
import com.brisario.smartapartment.page.geteway.P01GateWayFirmwareUpdateActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import shared.logging.core.Logger;

/**
 * 网关
 */
public class GatewayPresenter {

    //===================================网关====================================================

    public void bindGateway(final TaskCallback callback, String bindGatewayParam) {
        // Posts the caller's ready-made JSON string as the body without checking or building it.
        // The callback must also be an Activity, because it is cast to Activity for
        // LoadingCallback's progress text. Any other TaskCallback throws ClassCastException when
        // that cast runs, which is after the request is built but before execute sends it. On
        // success only onTaskStart is called, with no arguments, so the reply body is logged and
        // then goes no further.
        String bindGatewayUrl = ApiUrls.bindGatewayUrl;
        Logger.log("=======" + bindGatewayUrl + ":" + bindGatewayParam);
        // Tagging the request with the caller lets OkGo's tag-based cancel find every request
        // started for that object.
        PostRequest postRequest = OkGo.post(bindGatewayUrl)
                .tag(callback)
                .upJson(bindGatewayParam)
                .headers("token", this.getToken());

        postRequest.execute(new LoadingCallback<BaseRespon>((Activity) callback, "正在绑定") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======bindGatewayDevice" + JsonUtils.toJson(response.body()));
                // A reply that arrives but reports failure still comes through onSuccess, so
                // isSuccess decides the branch and the server's message goes to onTaskFailed.
                if (response.body().isSuccess()) {
                    callback.onTaskStart();
                } else {
                    callback.onTaskFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                // The base callback's own error handling runs first. Then the exception's message
                // is logged and passed on; it can be null when the exception carries none.
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onTaskFailed(msg);
            }
        });
    }

    /**
     * Fetches the locks already bound to a gateway with a GET whose path ends in the id. For
     * example, gatewayId "42" gives queryBoundGatewayUrl followed directly by "42"; no separator
     * is added here, so the base URL must end with one. It uses JsonCallback and is given no
     * Activity. The whole response with its List<GateWayBindLockBean> goes to
     * onQueryBindLocksSuccess, and both kinds of failure go to onVerifyFailed.
     */
    public void queryBoundGateway(final GatewayOprActivity callback,String gatewayId) {
        String url = ApiUrls.queryBoundGatewayUrl + gatewayId;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url)
                .tag(callback).headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<List<GateWayBindLockBean>>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<List<GateWayBindLockBean>>> response) {
                Logger.log("=======queryBoundGatewayDevice" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onQueryBindLocksSuccess(response.body());
                } else {
                    callback.onVerifyFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<List<GateWayBindLockBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onVerifyFailed(msg);
            }
        });
    }

    /**
     * Unbinds one lock from a gateway by posting a GatewayUnBindLockRequest built from the three
     * ids and serialized to JSON; the ids are not put in the URL. The progress text is tied to the
     * GatewayOprActivity. A success reply calls onDeleteLockSuccess and does not pass the body on.
     */
    public void unBindGateway(final GatewayOprActivity callback,String gatewayId,
                              String lockId, String roomId) {
        String unBindGatewayUrl = ApiUrls.unBindGatewayUrl;
        String param = JsonUtils.toJson(
                new GatewayUnBindLockRequest(gatewayId, lockId, roomId));
        Logger.log("=======" + unBindGatewayUrl + ":" + param);
        PostRequest postRequest = OkGo.post(unBindGatewayUrl)
                .tag(callback)
                .upJson(param)
                .headers("token", this.getToken());

        postRequest.execute(new LoadingCallback<BaseRespon>(callback, "正在解绑") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======unBindGatewayDevice" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onDeleteLockSuccess();
                } else {
                    callback.onVerifyFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onVerifyFailed(msg);
            }
        });
    }

    /**
     * Asks the server about a P01 gateway found over Bluetooth, sending its name and MAC. The body
     * is built here from a map, so callers pass raw values rather than JSON.
     */
    public void checkP01Gateway(final GatewayAddActivity callback,String gwDeviceName, String gwMac) {
        String gatewayUrl = ApiUrls.checkP01GatewayUrl;

        Map<String, Object> bleInfo = new HashMap<>();
        // The batch field is always the literal "01" for this check; only the name and MAC vary.
        // With name "GW-A" and MAC "AA:BB" the body holds gwbatch "01", gwbtname "GW-A" and
        // gwbtmac "AA:BB". HashMap gives no fixed key order, and JSON objects do not depend on
        // one.
        bleInfo.put("gwbatch", "01");
        bleInfo.put("gwbtname", gwDeviceName);
        bleInfo.put("gwbtmac", gwMac);

        JSONObject jsonObject = new JSONObject(bleInfo);
        String param = jsonObject.toString();

        Logger.log("=======" + gatewayUrl + ":" + param);
        PostRequest postRequest = OkGo.post(gatewayUrl)
                .tag(callback)
                .upJson(param)
                .headers("token", this.getToken());
        postRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======checkP01GateWay" + JsonUtils.toJson(response.body()));
                // On success the whole response goes to onConnectInfoResult. The refusal message
                // and transport errors both go to onBindFailed.
                if (response.body().isSuccess()) {
                    callback.onConnectInfoResult(response.body());
                } else {
                    callback.onBindFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onBindFailed(msg);
            }
        });
    }

    /**
     * Lists the locks a gateway can see, with the gateway id appended as is to queryGatewayUrl.
     * The caller only has to be a ScanLockView, not an Activity, because this request uses
     * JsonCallback rather than LoadingCallback.
     */
    public void queryGateway(final ScanLockView callback,String gatewayId) {
        String url = ApiUrls.queryGatewayUrl + gatewayId;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url).tag(callback)
                .headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<List<GateWayScanLockBean>>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<List<GateWayScanLockBean>>> response) {
                Logger.log("=======queryGatewayDevice" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.showScanLocks(response.body());
                } else {
                    callback.showError(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<List<GateWayScanLockBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.showError(msg);
            }
        });
    }

    /**
     * Fetches gateways for the given id, which is appended as is to scanGatewayUrl. Results go to
     * showScanResult. Refusals and transport errors both go to showError3.
     */
    public void scanGateway(final GatewayScanView callback, String id) {
        String url = ApiUrls.scanGatewayUrl + id;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url).tag(callback)
                .headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<List<GateWayBean>>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<List<GateWayBean>>> response) {
                Logger.log("=======scanGatewayDevice" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.showScanResult(response.body());
                } else {
                    callback.showError3(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<List<GateWayBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.showError3(msg);
            }
        });
    }

    /**
     * Loads the gateways of one apartment: aptId is appended to queryBtGatewayUrl and the
     * List<GateWayBean> response goes to onGatewaysLoaded. Both kinds of failure go to
     * onVerifyFailed.
     */
    public void queryBtGateway(final ApartmentDetailActivity callback,String aptId) {
        String url = ApiUrls.queryBtGatewayUrl + aptId;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url)
                .tag(callback).headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<List<GateWayBean>>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<List<GateWayBean>>> response) {
                Logger.log("=======queryBtGateway" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onGatewaysLoaded(response.body());
                } else {
                    callback.onVerifyFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<List<GateWayBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onVerifyFailed(msg);
            }
        });
    }

    /**
     * Checks for gateway firmware updates for the A2 update screen. The P01 overload below sends
     * the same GET to the same URL and differs only in which screen methods it calls, so any
     * change to the request belongs in both.
     */
    public void checkGatewayOta(final A2GateWayFirmwareUpdateActivity callback,String gatewayId) {
        String url = ApiUrls.checkGatewayOtaUrl + gatewayId;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url).tag(callback)
                .headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<GateWayOtaUpdate>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<GateWayOtaUpdate>> response) {
                Logger.log("=======checkGwotaUpdate" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    // A reply that passes isSuccess and carries data means an update exists, so
                    // the response is handed to onVersionLoaded. If data is null the gateway is
                    // already current and showLatestVersion runs instead. A refusal or transport
                    // error goes to showMessage.
                    if (response.body().getData() != null) {//有新版本
                        callback.onVersionLoaded(response.body());
                    } else {
                        callback.showLatestVersion();
                    }
                } else {
                    callback.showMessage(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<GateWayOtaUpdate>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.showMessage(msg);
            }
        });
    }

    /**
     * P01 version of the check above, with the same request. A reply with data goes to
     * onOtaResponse, a reply with null data goes to showAlreadyLatest, and failures go to
     * showMessage.
     */
    public void checkGatewayOta(final P01GateWayFirmwareUpdateActivity callback,String gatewayId) {
        String url = ApiUrls.checkGatewayOtaUrl + gatewayId;
        Logger.log("=======" + url);
        GetRequest request = OkGo.get(url).tag(callback)
                .headers("token", this.getToken());
        request.execute(new JsonCallback<BaseRespon<GateWayOtaUpdate>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<GateWayOtaUpdate>> response) {
                Logger.log("=======checkGwotaUpdate" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    if (response.body().getData() != null) {
                        callback.onOtaResponse(response.body());
                    } else {
                        callback.showAlreadyLatest();
                    }
                } else {
                    callback.showMessage(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon<GateWayOtaUpdate>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.showMessage(msg);
            }
        });
    }

    /**
     * Posts the caller's JSON to addGatewayUrl with a progress text. Failures are split by cause:
     * a reply the server marks unsuccessful goes to onGatewayBound with its message, while a
     * transport error goes to onError, so the screen can tell the two apart.
     */
    public void addGateway(final GatewayAddActivity callback,String gatewayParam) {
        String gatewayUrl = ApiUrls.addGatewayUrl;
        Logger.log("=======" + gatewayUrl + ":" + gatewayParam);
        PostRequest postRequest = OkGo.post(gatewayUrl)
                .tag(callback)
                .upJson(gatewayParam)
                .headers("token", this.getToken());
        postRequest.execute(new LoadingCallback<BaseRespon>(callback, "正在添加网关") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======addBtGateway" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onAddGatewaySuccess(response.body());
                } else {
                    callback.onGatewayBound(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Works like addGateway but posts to addBtGatewayUrl and calls different screen methods.
     * Success goes to onAddGatewayDone. Unlike addGateway, refusals and transport errors both go
     * to onGatewayBoundDone.
     */
    public void addBtGateway(final GatewayAddActivity callback,String gatewayParam) {
        String gatewayUrl = ApiUrls.addBtGatewayUrl;
        Logger.log("=======" + gatewayUrl + ":" + gatewayParam);
        PostRequest postRequest = OkGo.post(gatewayUrl)
                .tag(callback)
                .upJson(gatewayParam)
                .headers("token", this.getToken());
        postRequest.execute(new LoadingCallback<BaseRespon>(callback, "正在添加网关") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======addBtGateway" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onAddGatewayDone(response.body());
                } else {
                    callback.onGatewayBoundDone(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onGatewayBoundDone(msg);
            }
        });
    }

    /**
     * Saves gateway edits with an HTTP PUT of the caller's JSON to editGatewayUrl. Success hands
     * the response to saveGateway, and every failure goes to onError.
     */
    public void editGateway(final GatewayInfoActivity callback,String gatewayParam) {
        String gatewayUrl = ApiUrls.editGatewayUrl;
        Logger.log("=======" + gatewayUrl + ":" + gatewayParam);
        PutRequest putRequest = OkGo.put(gatewayUrl)
                .tag(callback)
                .upJson(gatewayParam)
                .headers("token", this.getToken());
        putRequest.execute(new LoadingCallback<BaseRespon>(callback, "正在保存") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======editBtGateway" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.saveGateway(response.body());
                } else {
                    callback.onError(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onError(msg);
            }
        });
    }

    /**
     * Deletes a gateway with an HTTP DELETE whose path ends in the gateway id; no body is sent.
     * Success passes the response to onDeleteSuccess. Failures go to onVerifyFailed, the failure
     * method the other GatewayOprActivity calls here also use.
     */
    public void deleteGateway(final GatewayOprActivity callback,String gatewayId) {
        String deleteUrl = ApiUrls.deleteGatewayUrl + gatewayId;
        Logger.log("=======" + deleteUrl);
        DeleteRequest deleteRequest = OkGo.delete(deleteUrl).tag(callback).
                headers("token", this.getToken());
        deleteRequest.execute(new LoadingCallback<BaseRespon>(callback, "正在删除") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======delGateway" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onDeleteSuccess(response.body());
                } else {
                    callback.onVerifyFailed(response.body().getMessage());
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onVerifyFailed(msg);
            }
        });
    }

    /**
     * Reads the stored token through the application context from MyApplication.getInstance(), so
     * no Activity is needed. It is called while each request is built, so a token saved later is
     * used by the next request but not by one already sent.
     */
    public final String getToken() {
        Context context = MyApplication.getInstance();
        return AppPrefs.getToken(context);
    }
}
