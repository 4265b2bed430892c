/*
 * Sends the lock-delivery requests to the server through OkGo (upload a record, list undelivered
 * locks, read delivery status and info, create a delivery) and reports each result to a listener
 * supplied by the caller. Each method builds a URL from an ApiUrls base, sometimes appending ids,
 * adds the token header and tags the request with the listener. It then checks the reply's
 * isSuccess flag to pick the listener's success or failure method, and transport errors reach the
 * same failure method with the exception's message. Four of the five request methods cast the
 * listener to Activity for LoadingCallback's progress text, so for those the listener must be an
 * Activity.
 */
package app.common.presenter;

import android.app.Activity;
import android.content.Context;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DeliveRequest;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.page.main.MainActivity;

import java.util.List;

import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.ui.callback.DeleteCallback;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import shared.logging.core.Logger;

/**
 * 锁相关
 */
public class LockPresenter {

    /**
     * Posts the prepared JSON in mData to deliveryRecordUrl. lockId is not sent; it is only handed
     * back with the response in onDeleteResult, so the caller knows which lock the record was for.
     * The Activity cast comes first, so a listener that is not an Activity throws
     * ClassCastException before any request is built.
     */
    public void uploadDeliveryRecord(final DeleteCallback callback, final String lockId,String mData) {
        String uploadUnLockRecordUrl = ApiUrls.deliveryRecordUrl;
        Logger.log("=======" + uploadUnLockRecordUrl);
        Logger.log("=======" + mData);
        Activity activity = (Activity) callback;
        // The progress text comes from a string resource, so it follows the app's current locale.
        String loadingMsg = activity.getString(R.string.saving_data);
        PostRequest postRequest = OkGo.post(uploadUnLockRecordUrl)
                .tag(callback)
                .upJson(mData)
                .headers("token", this.getToken());

        postRequest.execute(new LoadingCallback<BaseRespon>(activity, loadingMsg) {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    callback.onDeleteResult(response.body(), lockId);
                } else {
                    String msg = response.body().getMessage();
                    callback.onDeleteError(msg);
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onDeleteError(msg);
            }
        });
    }

    /**
     * Lists the undelivered locks of a host: hostUid is appended to undeliveredListUrl and also
     * handed back to onLockDevicesLoaded with the list. Here the token is read through the
     * MainActivity instead of the application context, and JsonCallback is given no Activity. Both
     * kinds of failure go to onGroupsFailed.
     */
    public void queryUndeliveredList(final MainActivity callback, final String hostUid) {
        String hostUndeliveredListUrl = ApiUrls.undeliveredListUrl + hostUid;
        Logger.log("=======" + hostUndeliveredListUrl);

        GetRequest request = OkGo.get(hostUndeliveredListUrl)
                .tag(callback)
                .headers("token", this.getToken(callback));
        // An empty name and value are passed to params; what the client does with them is decided
        // by OkGo.
        request.params("", "")
                .execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {
            @Override
            public void onSuccess(final Response<BaseRespon<List<LockDeviceBean>>> response) {
                Logger.log("=======getUndeliverList:" + JsonUtils.toJson(response.body()));
                BaseRespon<List<LockDeviceBean>> bean = response.body();
                if (bean.isSuccess()) {
                    callback.onLockDevicesLoaded(bean, hostUid);
                } else {
                    String msg = bean.getMessage();
                    callback.onGroupsFailed(msg);
                }
            }

            @Override
            public void onError(final Response<BaseRespon<List<LockDeviceBean>>> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onGroupsFailed(msg);
            }
        });
    }

    /**
     * Reads a device's delivery status with a GET to deliveryStatusUrl + hostId + "/" + deviceid.
     * For example, hostId "h1" and deviceid "d9" give the base followed by "h1/d9". The listener
     * is cast to Activity for the progress text. Success passes the whole response to
     * onSimpleSuccess, and failures go to onSimpleError.
     */
    public void getDeliveryStatus(final SimpleResponseCallback callback, String hostId, String deviceid) {
        String getDeliveryStatusUrl = ApiUrls.deliveryStatusUrl
                + hostId + "/" + deviceid;
        Logger.log("=======" + getDeliveryStatusUrl);

        GetRequest request = OkGo.get(getDeliveryStatusUrl)
                .tag(callback)
                .headers("token", this.getToken());
        request.execute(new LoadingCallback<BaseRespon>((Activity) callback, "正在获取...") {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======" + JsonUtils.toJson(response.body()));
                BaseRespon bean = response.body();
                if (bean.isSuccess()) {
                    callback.onSimpleSuccess(response.body());
                } else {
                    String msg = bean.getMessage();
                    callback.onSimpleError(msg);
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onSimpleError(msg);

            }
        });
    }

    /**
     * Sends an HTTP DELETE to lockDeliveryInfoUrl + userid + "/" + deviceid, with the progress
     * text taken from a string resource. A successful reply goes to onResponse, and every failure
     * goes to onWarn.
     */
    public void getLockDeliveryInfo(final WarningListener callback, String userid, String deviceid) {
        String getDeliveryStatusUrl = ApiUrls.lockDeliveryInfoUrl
                + userid + "/" + deviceid;
        Logger.log("=======" + getDeliveryStatusUrl);

        DeleteRequest deleteRequest = OkGo.delete(getDeliveryStatusUrl)
                .tag(callback)
                .headers("token", this.getToken());
        Activity activity = (Activity) callback;
        String loadingMsg = activity.getString(R.string.loading_delivery);
        deleteRequest.execute(new LoadingCallback<BaseRespon>(activity, loadingMsg) {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======" + JsonUtils.toJson(response.body()));
                BaseRespon bean = response.body();
                if (bean.isSuccess()) {
                    callback.onResponse(response.body());
                } else {
                    String msg = bean.getMessage();
                    callback.onWarn(msg);
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onWarn(msg);
            }
        });
    }

    /**
     * Creates a delivery by posting DeliveRequest(userid, deviceid) as JSON to createDeliveryUrl.
     * The ids travel only in the body; the URL the request is posted to carries neither. Success
     * goes to onOk and failures go to onFail.
     */
    public void createDelivery(final FailureListener callback, String userid, String deviceid) {
        String createDeliveryUrl = ApiUrls.createDeliveryUrl;
        Logger.log("=======" + createDeliveryUrl+userid+"/"+deviceid);
        String param = JsonUtils.toJson(new DeliveRequest(userid, deviceid));
        PostRequest postRequest = OkGo.post(createDeliveryUrl)
                .tag(callback)
                .upJson(param)
                .headers("token", this.getToken());

        Activity activity = (Activity) callback;
        String loadingMsg = "正在交付...";
        postRequest.execute(new LoadingCallback<BaseRespon>(activity, loadingMsg) {
            @Override
            public void onSuccess(final Response<BaseRespon> response) {
                Logger.log("=======" + JsonUtils.toJson(response.body()));
                BaseRespon bean = response.body();
                if (bean.isSuccess()) {
                    callback.onOk(response.body());
                } else {
                    String msg = bean.getMessage();
                    callback.onFail(msg);
                }
            }

            @Override
            public void onError(final Response<BaseRespon> response) {
                super.onError(response);
                String msg = response.getException().getMessage();
                Logger.log("=======error:" + msg);
                callback.onFail(msg);
            }
        });
    }

    /**
     * Reads the token through the application context, so it works with any listener type. Every
     * request method here uses it except queryUndeliveredList.
     */
    public final String getToken() {
        Context context = MyApplication.getInstance();
        return AppPrefs.getToken(context);
    }

    /**
     * Reads the same stored token through the given Activity's context. Only queryUndeliveredList
     * uses this overload.
     */
    public String getToken(Activity activity) {
        return AppPrefs.getToken(activity);
    }
}
