/*
 * Wraps the apartment backend's lock-device endpoints as asynchronous OkGo requests. Each public
 * method builds a URL from an ApiUrls base plus path segments or a JSON body, sends the stored
 * token header, tags the request with the caller and executes it. Replies arrive as BaseRespon
 * objects. When isSuccess() is true the reply goes to the caller's success method; when it is
 * false, most methods pass only the server message to a failure method, and onError passes the
 * common_error string. Nearly every method casts its callback to Activity to get the token and
 * string resources, so implementers must be Activities or a ClassCastException is thrown before
 * anything is sent.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.R;
import app.common.core.net.CryptoUtil;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DelDevBindRequest;
import com.brisario.smartapartment.net.bean.DevRecord;
import com.brisario.smartapartment.net.bean.InstantPass;
import com.brisario.smartapartment.net.bean.LockDeviceBean;
import com.brisario.smartapartment.net.bean.RoomTempPwd;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.net.bean.TenantPwd;
import com.brisario.smartapartment.net.bean.UpLoadRecordRequest;
import com.brisario.smartapartment.net.bean.UpdateDeviceBindRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.ui.callback.PasswordCallback;
import com.brisario.smartapartment.page.devopr.DevInfoActivity;
import app.common.presenter.DeleteDeviceCallback;
import app.common.presenter.RoomPasswordCallback;
import app.common.presenter.LockDeviceCallback;
import com.brisario.smartapartment.page.devopr.A2TempPwdActivity;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * Has no fields, so one instance can serve any number of overlapping calls. Results reach the
 * caller only through the callback object passed to each method.
 */
public class DevModle {
    /**
     * Reads the saved login token with the activity as context. Every request sends this value as
     * the token header, so a call made before a token is stored goes out with whatever AppPrefs
     * returns at that moment.
     */
    String getToken(Activity activity) {
        return AppPrefs.getToken(activity);
    }

    //检测设备是否已绑定
    public void checkDevice(final CheckDeviceInterface activity, String json) {
        Logger.d("=======" + ApiUrls.apicheckDevice);
        // tag(activity) groups this request under the caller, so OkGo's cancelTag with that object
        // can cancel it together with the caller's other pending requests. The cast inside
        // getToken requires the CheckDeviceInterface implementer to be an Activity.
        OkGo.<BaseRespon<String>>post(ApiUrls.apicheckDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<String>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<String>> response) {
                        // The reply body is turned back into JSON only for the debug log, so the
                        // logged text shows the parsed fields rather than the raw bytes received.
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<String> respon = response.body();
                        // isSuccess() decides the branch. On success the whole reply goes to
                        // checkSuccess; on failure only its message text goes to fail.
                        if (respon.isSuccess()) {
                            activity.checkSuccess(respon);
                        } else {
                            activity.fail(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<String>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        // When onError fires with HTTP status 200, the server did answer but the
                        // callback raised an exception. Only if that exception's message contains
                        // "2002" is the caller sent to hasBind; any other message gives
                        // common_error.
                        if (response.code() == 200) {
                            if (response.getException().getLocalizedMessage().contains("2002")) {
                                activity.hasBind();
                            } else {
                                activity.fail(((Activity) activity).getString(R.string.common_error));
                            }
                        } else {
                            // Any status other than 200 always ends in common_error and never
                            // reaches hasBind.
                            activity.fail(((Activity) activity).getString(R.string.common_error));
                        }
                    }
                });
    }

    //添加设备
    public void addDevice(final PasswordCallback activity, String json) {
        Logger.d("=======" + ApiUrls.apiaddBtDevice);
        // The full JSON payload is written to the debug log, so everything the caller put into it
        // appears in log output.
        Logger.d("=======" + json);
        OkGo.<BaseRespon>post(ApiUrls.apiaddBtDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, ((Activity) activity).getString(R.string.on_add_dev)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            activity.onPasswordSuccess(respon);
                        } else {
                            activity.onPasswordError(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        // Transport errors replace any server detail with the generic common_error
                        // text.
                        activity.onPasswordError(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //更新设备
    public void updateDevice(final DevInfoActivity activity, String json) {
        Logger.d("=======" + ApiUrls.apieditDevice);
        // Sent as PUT, and typed to DevInfoActivity directly, so no cast is needed but only that
        // screen can call it. Success calls saveEdits with the whole reply; both failure paths
        // call the activity's onError.
        OkGo.<BaseRespon>put(ApiUrls.apieditDevice)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_change)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            activity.saveEdits(respon);
                        } else {
                            activity.onError(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.onError(activity.getString(R.string.common_error));
                    }
                });
    }

    //删除设备
    public void delDevice(final DeleteDeviceCallback activity, String devId, String password) {
        // The log line stops at devId, so the encrypted password segment never reaches the log.
        Logger.d("=======" + ApiUrls.apideleteDevice + devId);
        // The URL is the base, then devId, then "/", then CryptoUtil.encrypt(password). For devId
        // "12" it becomes apideleteDevice + "12/" followed by the encrypted text. No body is sent;
        // both values travel in the path.
        OkGo.<BaseRespon>delete(ApiUrls.apideleteDevice + devId + "/" + CryptoUtil.encrypt(password))
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, ((Activity) activity).getString(R.string.on_dev_del)) {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            // onDeleteSuccess receives the whole reply. Server-side failures give
                            // the server message and transport errors give common_error, both
                            // through onDeleteError.
                            activity.onDeleteSuccess(respon);
                        } else {
                            activity.onDeleteError(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.onDeleteError(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //获取设备列表
    public void getDeviceList(final LockDeviceCallback activity, final String gid) {
        Logger.d("=======" + ApiUrls.apilistDevice + gid);
        // GET with gid appended straight to the base URL. No separator is inserted here, so any
        // needed separator must already be part of ApiUrls.apilistDevice.
        OkGo.<BaseRespon<List<LockDeviceBean>>>get(ApiUrls.apilistDevice + gid)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<LockDeviceBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<LockDeviceBean>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<List<LockDeviceBean>> respon = response.body();
                        if (respon.isSuccess()) {
                            // gid is echoed back with the list so the receiver can tell which
                            // group a reply belongs to when several loads overlap.
                            activity.onLockDevicesLoaded(respon, gid);
                        } else {
                            activity.onLockDevicesFailed(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<LockDeviceBean>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.onLockDevicesFailed(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //查询房间的临时密码
    public void getRoomPwdList(final RoomPasswordCallback activity, String gid, String roomId) {
        // The path is the base, then gid, then "/", then roomId. For gid "7" and room "301" it
        // becomes apitemppassList + "7/301".
        String path = ApiUrls.apitemppassList + gid + "/" + roomId;
        Logger.d("=======" + path);
        OkGo.<BaseRespon<List<RoomTempPwd>>>get(path)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<RoomTempPwd>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<RoomTempPwd>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<List<RoomTempPwd>> respon = response.body();
                        if (respon.isSuccess()) {
                            activity.onRoomPasswordLoaded(respon);
                        } else {
                            // Server-side failure and transport failure both end in the callback's
                            // onError and differ only in the text passed.
                            activity.onError(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<RoomTempPwd>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.onError(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //添加一次性临时密码
    public void onTimePassword(final A2TempPwdActivity activity, String json) {
        Logger.d("=======" + ApiUrls.apiinstantPass);
        // POST of the caller's JSON. The reply data is an InstantPass object passed whole to
        // onInstantPassSuccess, while both failure paths go to showMessage.
        OkGo.<BaseRespon<InstantPass>>post(ApiUrls.apiinstantPass)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon<InstantPass>>(activity, "正在生成...") {
                    @Override
                    public void onSuccess(Response<BaseRespon<InstantPass>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<InstantPass> respon = response.body();
                        if (respon.isSuccess()) {
                            activity.onInstantPassSuccess(respon);
                        } else {
                            activity.showMessage(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<InstantPass>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.showMessage(activity.getString(R.string.common_error));
                    }
                });
    }

    //添加限期时间临时密码
    public void limitTimePassword(final A2TempPwdActivity activity, String json) {
        Logger.d("=======" + ApiUrls.apilimitPass);
        // Same flow as onTimePassword, but the reply data is typed as a plain String and success
        // goes to onLimitPassSuccess.
        OkGo.<BaseRespon<String>>post(ApiUrls.apilimitPass)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new DialogCallback<BaseRespon<String>>(activity, "正在生成...") {
                    @Override
                    public void onSuccess(Response<BaseRespon<String>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<String> respon = response.body();
                        if (respon.isSuccess()) {
                            activity.onLimitPassSuccess(respon);
                        } else {
                            activity.showMessage(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<String>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.showMessage(activity.getString(R.string.common_error));
                    }
                });
    }

    //查询设备绑定
    public void queryDeviceBind(final ZMKInterface activity, String gid, String roomId) {
        // The path is built like the one in getRoomPwdList: the base, then gid, then "/", then
        // roomId. The reply data is a list of TenantPwd passed whole to getZMKSuccess.
        String path = ApiUrls.apiqueryDeviceBind + gid + "/" + roomId;
        Logger.d("=======" + path);
        OkGo.<BaseRespon<List<TenantPwd>>>get(path)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<TenantPwd>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<TenantPwd>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<List<TenantPwd>> respon = response.body();
                        if (respon.isSuccess()) {
                            activity.getZMKSuccess(respon);
                        } else {
                            activity.fail(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<TenantPwd>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //添加设备绑定
    public void addDeviceBind(final ZMKAddInterface activity, String json) {
        String path = ApiUrls.apiaddDeviceBind;
        // Unlike most methods here, it logs the path and the JSON body together, so the body's
        // contents appear in debug output.
        Logger.d("=======" + path + "   json=" + json);
        OkGo.<BaseRespon>post(path)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, "正在添加...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            activity.addSuccess(respon);
                        } else {
                            activity.fail(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //修改设备绑定
    public void updateDeviceBind(final ZMKUpdateInterface activity, int id, String pass) {
        String path = ApiUrls.apiupdateDeviceBind;
        Logger.d("=======" + path);
        // Unlike the methods that take JSON built by the caller, the body is made here from id and
        // pass through UpdateDeviceBindRequest, so callers pass raw values instead.
        String json = Convert.toJson(new UpdateDeviceBindRequest(id, pass));
        // Sent as PUT to a fixed path; the record to change is identified only by the id inside
        // the body.
        OkGo.<BaseRespon>put(path)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, "正在修改...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            activity.updateSuccess(respon);
                        } else {
                            activity.fail(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //删除设备绑定
    public void deleteDeviceBind(final ZMKDelInterface activity, String id) {
        String path = ApiUrls.apideleteDeviceBind;
        Logger.d("=======" + path);
        // The id travels in a JSON body built from DelDevBindRequest, not in the URL, because the
        // path is the fixed base alone.
        String json = Convert.toJson(new DelDevBindRequest(id));
        // OkGo's DeleteRequest accepts upJson, so this DELETE carries the JSON body built above.
        OkGo.<BaseRespon>delete(path)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new DialogCallback<BaseRespon>((Activity) activity, "正在删除...") {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon respon = response.body();
                        if (respon.isSuccess()) {
                            activity.delSuccess(respon);
                        } else {
                            activity.fail(respon.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //删除授权更新
    public void deleteUpdateAuth(final UpdateAuthInterface activity, final int id) {
        // The int id is appended to the base path by string concatenation, so 15 gives
        // apideleteUpdateAuth + "15". The request is a POST with no body.
        String path = ApiUrls.apideleteUpdateAuth + id;
        Logger.d("=======" + path);
        OkGo.<BaseRespon>post(path)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon>() {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon value = response.body();
                        if (value.isSuccess()) {
                            // id is final so both outcome callbacks can report which entry the
                            // reply concerns.
                            activity.deleteUpdateAuthSuccess(value, id);
                        } else {
                            // A server-side failure passes only the id and drops the server
                            // message. A transport error goes instead to the general fail method
                            // with common_error and no id.
                            activity.deleteUpdateAuthFail(id);
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //获取授权更新列表
    public void getUpdateAuth(final UpdateAuthInterface activity, String gid) {
        String path = ApiUrls.apigetUpdateAuth + gid;
        Logger.d("=======" + path);
        // The list is fetched with a POST that carries no body; gid in the path is the only input.
        OkGo.<BaseRespon<List<TenantAuth>>>post(path)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<TenantAuth>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<TenantAuth>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<List<TenantAuth>> value = response.body();
                        if (value.isSuccess()) {
                            // On success the whole reply, with its TenantAuth list, goes to
                            // getUpdateAuthSuccess. Failures of both kinds go to fail.
                            activity.getUpdateAuthSuccess(value);
                        } else {
                            activity.fail(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<TenantAuth>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //上传记录
    public void upLoadRecord(final RecordeUpdateInterface activity, String devId, List<String> auths) {
        String path = ApiUrls.apiuploadRecord;
        Logger.d("=======" + path);
        // auths is first converted to a JSON string, and that string becomes a field of
        // UpLoadRecordRequest, which is then converted again. The server therefore receives the
        // list as escaped text inside the outer JSON, not as a nested array; the list ["a","b"]
        // arrives as the string "[\"a\",\"b\"]".
        String json = Convert.toJson(new UpLoadRecordRequest(devId, Convert.toJson(auths)));
        OkGo.<BaseRespon>post(path)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon>() {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon value = response.body();
                        if (value.isSuccess()) {
                            activity.upLoadRecordSuccess(value);
                        } else {
                            // Both failure paths use upLoadRecordFail, so the caller has one
                            // failure channel carrying either the server message or common_error.
                            activity.upLoadRecordFail(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.upLoadRecordFail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }

    //获取开锁记录
    public void getRecord(final RecordeListInterface activity, String devId) {
        // devId is appended directly to the base path for a GET. The reply data is a list of
        // DevRecord.
        String path = ApiUrls.apigetDevOpenRecord + devId;
        Logger.d("=======" + path);
        OkGo.<BaseRespon<List<DevRecord>>>get(path)
                .tag(activity)
                .headers("token", getToken((Activity) activity))
                .execute(new JsonCallback<BaseRespon<List<DevRecord>>>() {
                    @Override
                    public void onSuccess(Response<BaseRespon<List<DevRecord>>> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        BaseRespon<List<DevRecord>> value = response.body();
                        if (value.isSuccess()) {
                            // On success the whole reply goes to getDevRecordSuccess. Both failure
                            // kinds go to fail, differing only in the message.
                            activity.getDevRecordSuccess(value);
                        } else {
                            activity.fail(value.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<BaseRespon<List<DevRecord>>> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        activity.fail(((Activity) activity).getString(R.string.common_error));
                    }
                });
    }
}
