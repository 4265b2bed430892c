/*
 * Wraps the app's REST calls in one stateless object. Each method builds an OkGo GET, POST, PUT or
 * DELETE request against a URL from ApiUrls, adds the stored login token as a "token" header and,
 * where needed, a JSON body, then runs it asynchronously and returns at once. Results go back to
 * the caller passed in, which is either a concrete page activity or a callback interface. Most
 * handlers follow one path: a failed request reports its exception's message, while a delivered
 * response is split on BaseRespon.isSuccess into the caller's success method or its error method
 * with the server's message. The token is read from AppPrefs on every call, so a newly stored
 * token applies to the next request with no state kept here.
 */
package app.common.presenter;

import android.app.Activity;

import app.common.core.net.ApiUrls;
import app.common.core.net.CryptoUtil;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.ui.callback.AuthCallback;
import app.ui.callback.PasswordCallback;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.orhanobut.logger.Logger;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.AddAdminPassRequest;
import com.brisario.smartapartment.net.bean.AuthAndRentBean;
import com.brisario.smartapartment.net.bean.AuthHotelOrder;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.DevRecord;
import com.brisario.smartapartment.net.bean.DevRecordOpr;
import com.brisario.smartapartment.net.bean.DevRecordOrder;
import com.brisario.smartapartment.net.bean.ForceBindDeviceRequest;
import com.brisario.smartapartment.net.bean.GetRecordRequest;
import com.brisario.smartapartment.net.bean.InstantPass;
import com.brisario.smartapartment.net.bean.OtaUpdate;
import com.brisario.smartapartment.net.bean.PubBindLockRequest;
import com.brisario.smartapartment.net.bean.QRinfo;
import com.brisario.smartapartment.net.bean.RoomTempPwd;
import com.brisario.smartapartment.net.bean.RuzhuPwd;
import com.brisario.smartapartment.net.bean.SwitchModeRequest;
import com.brisario.smartapartment.net.bean.TenantAuth;
import com.brisario.smartapartment.net.bean.UpDatePowerRequest;
import com.brisario.smartapartment.net.bean.UpDateVersionRequest;
import com.brisario.smartapartment.net.bean.UpLoadRecordRequest;
import com.brisario.smartapartment.net.bean.YezhuBean;
import com.brisario.smartapartment.page.devadd.DevAddByQrActivity;
import com.brisario.smartapartment.page.devopr.A2FirmwareUpdateActivity;
import com.brisario.smartapartment.page.devopr.A2PubAddXuniActivity;
import com.brisario.smartapartment.page.devopr.A2ReplaceByQrActivity;
import com.brisario.smartapartment.page.devopr.A2TempPwdActivity;
import com.brisario.smartapartment.page.devopr.DevInfoActivity;
import com.brisario.smartapartment.page.yezhu.YezhuMangerActivity;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Has no fields, so one instance can serve many pages. Each call captures its caller inside an
 * anonymous callback, and that callback holds a reference to the caller until the response or
 * failure arrives.
 */
public class RemoteApi  {
    /**
     * Reads the stored token using the given activity as the Context. Methods that already have a
     * page at hand use this one. getToken below goes through the application instance instead, so
     * its callers need not be activities.
     */
    public final String getTokenFrom(Activity activity) {
        return AppPrefs.getToken(activity);
    }



    /**
     * Same AppPrefs lookup as getTokenFrom, made through MyApplication.getInstance(). That lets
     * callback-typed callers that are not cast to Activity still send a token.
     */
    public final String getToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }







    /**
     * Sends an edited owner record as a PUT with JSON that the page has already built. The body
     * passes through untouched, so the page must produce the exact shape that EDIT_ESCROW accepts.
     * A save the server rejects shows the server's message as a toast instead of calling
     * onUpdateSuccess.
     */
    public void saveEscrow(final YezhuMangerActivity context, String json) {
        String url = ApiUrls.EDIT_ESCROW;
        Logger.d("=======" + url);

        // Tagging the request with the page ties it to that object, so OkGo can cancel the request
        // by that tag. Every method here tags with the caller it reports to.
        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(url).tag(context);
        PutRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.upJson(json)
                .execute(new LoadingCallback<BaseRespon>(context, "正在保存...") {
                    @Override
                    public void onError(Response<BaseRespon> response) {
                        // The base class handles the failure first. Then the message of the
                        // exception that caused it, such as a connection failure, is logged and
                        // shown to the user as a toast.
                        super.onError(response);
                        String error = response.getException().getMessage();
                        Logger.d("=======error:" + error);
                        context.showToast(error);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("editEscrow=======" + JsonUtils.toJson(response.body()));
                        // A response can arrive and parse yet still carry a rejection. isSuccess
                        // separates the two cases, so only an accepted save reaches
                        // onUpdateSuccess and a rejection only shows the server's message.
                        if(response.body().isSuccess()){
                            context.onUpdateSuccess(response.body());
                        }else {
                            context.showToast(response.body().getMessage());
                        }
                    }
                });
    }

    /**
     * Loads one owner record by appending accountId directly to GET_ESCROW. No separator is added
     * here, so the constant itself decides how the id joins the path: for id "7" the URL is
     * GET_ESCROW followed by "7".
     */
    public void getEscrow(YezhuMangerActivity activity, String accountId) {
        String url = ApiUrls.GET_ESCROW + accountId;
       Logger.d("=======" + url);

        GetRequest<BaseRespon<YezhuBean>> request = OkGo.<BaseRespon<YezhuBean>>get(url).tag(activity);
        GetRequest<BaseRespon<YezhuBean>> newRequest = request.headers("token", getToken());

        // Uses a plain JsonCallback instead of LoadingCallback. Unlike the save and delete calls,
        // this lookup is not given the activity or a message text.
        newRequest.execute(new JsonCallback<BaseRespon<YezhuBean>>() {
            @Override
            public void onError(Response<BaseRespon<YezhuBean>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                activity.showToast(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<YezhuBean>> response) {
                Logger.d("=======" + "getEscrow" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    activity.onDetailLoaded(response.body());
                } else {
                    activity.showToast(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Deletes an owner record by accountId appended to DELETE_ESCROW, with no request body. Only
     * an accepted delete reaches onDeleteSuccess. A transport failure and a rejection both end in
     * a toast.
     */
    public void deleteEscrow(YezhuMangerActivity activity, String accountId) {
        String url = ApiUrls.DELETE_ESCROW + accountId;
       Logger.d("=======" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(activity);
        DeleteRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new LoadingCallback<BaseRespon>(activity, "正在删除...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                activity.showToast(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("deleteEscrow=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    activity.onDeleteSuccess(response.body());
                } else {
                    activity.showToast(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Resolves a scanned QR id for the add-device page. A server-side rejection goes to
     * onQrInfoFail, kept apart from showErrorMessage, which handles the other failure path.
     */
    public void parseQrCode(DevAddByQrActivity activity, String qrId) {
        // The QR id is appended raw to PARSE_QR_CODE. parseReplaceQrCode calls the same endpoint
        // and differs only in which page methods receive the outcome.
        String url = ApiUrls.PARSE_QR_CODE + qrId;
       Logger.d("=======" + url);

        GetRequest<BaseRespon<QRinfo>> request = OkGo.<BaseRespon<QRinfo>>get(url).tag(activity);

        // The token is read through the page itself with getTokenFrom, unlike the owner calls
        // above, which use the application instance.
        String token = getTokenFrom(activity);
        GetRequest<BaseRespon<QRinfo>> newRequest = request.headers("token", token);

        newRequest.execute(new JsonCallback<BaseRespon<QRinfo>>() {
            @Override
            public void onError(Response<BaseRespon<QRinfo>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                activity.showErrorMessage(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<QRinfo>> response) {
                Logger.d("=======" + "parseQrCode" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    activity.onQrInfoLoaded(response.body());
                } else {
                    activity.onQrInfoFail(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Same lookup as parseQrCode, for the device-replace page. A transport failure goes to
     * onAuthRentFailure and a server rejection goes to onQrFail, which keeps the two cases apart
     * for the page. A resolved code goes to onQrInfoResult.
     */
    public void parseReplaceQrCode(A2ReplaceByQrActivity activity, String qrId) {
        String url = ApiUrls.PARSE_QR_CODE + qrId;
       Logger.d("=======" + url);

        GetRequest<BaseRespon<QRinfo>> request = OkGo.<BaseRespon<QRinfo>>get(url).tag(activity);

        String token = getTokenFrom(activity);
        GetRequest<BaseRespon<QRinfo>> newRequest = request.headers("token", token);

        newRequest.execute(new JsonCallback<BaseRespon<QRinfo>>() {
            @Override
            public void onError(Response<BaseRespon<QRinfo>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                activity.onAuthRentFailure(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<QRinfo>> response) {

               Logger.d("=======" + "parseQrCode" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.onQrInfoResult(response.body());
                } else {
                    activity.onQrFail(response.body().getMessage());
                }
            }
        });
    }




    /**
     * Lists block names for an area as plain strings, with areaId appended to GET_BLOCK. A
     * transport failure and a server rejection both go to the view's single onError, so the view
     * handles one error path.
     */
    public void getBlock(final StringListView activity, String areaId) {
        String url = ApiUrls.GET_BLOCK + areaId;
        Logger.d("=======" + url);

        GetRequest<BaseRespon<List<String>>> request = OkGo.<BaseRespon<List<String>>>get(url).tag(activity);

        // The StringListView is cast to Activity only to read the token. An implementation that is
        // not an Activity throws ClassCastException here, before any request is sent.
        String token = getTokenFrom((Activity) activity);
        GetRequest<BaseRespon<List<String>>> newRequest = request.headers("token", token);

        newRequest.execute(new JsonCallback<BaseRespon<List<String>>>() {
            @Override
            public void onError(Response<BaseRespon<List<String>>> response) {
                super.onError(response);
                String errMsg = response.getException().getMessage();
                Logger.d("=======error:" + errMsg);
                activity.onError(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<String>>> response) {
                Logger.d("=======" + "getBlock" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.showStringList(response.body());
                } else {
                    activity.onError(response.body().getMessage());
                }
            }
        });
    }



    /**
     * Fetches room type names for the given unit, appended to GET_ROOM_TYPE. The token comes from
     * the application, so this StringListCallback needs no Activity cast. Both error cases go to
     * onError.
     */
    public void getRoomTypes(StringListCallback context, String unit) {
        String url = ApiUrls.GET_ROOM_TYPE + unit;
      Logger.d("=======" + url);

        GetRequest<BaseRespon<List<String>>> request = OkGo.<BaseRespon<List<String>>>get(url).tag(context);
        GetRequest<BaseRespon<List<String>>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<List<String>>>() {
            @Override
            public void onError(Response<BaseRespon<List<String>>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<String>>> response) {
               Logger.d("=======" + "getRoomtype" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onStringsLoaded(response.body());
                } else {
                    context.onError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Posts JSON that the caller has built to POST_JSON and relays the untyped BaseRespon. The
     * JSON is logged in full before sending, so anything put in the body also appears in the debug
     * log.
     */
    public void postJson(final JsonResultListener context, String json) {
        String url = ApiUrls.POST_JSON;
        Logger.d("=======" + url + " json:" + json);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        // Setting the body before the header is harmless, because both calls only configure the
        // request and nothing is sent until execute runs.
        PostRequest<BaseRespon> newRequest = request.upJson(json);

        // The cast requires the JsonResultListener to be an Activity.
        newRequest.headers("token", getTokenFrom((Activity) context)).execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                context.onError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onSuccess(response.body());
                } else {
                    context.onError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Posts device data as prepared JSON to SUBMIT_DEVICE_DATA. An accepted submit goes to
     * onPasswordSuccess. A transport failure or a rejection goes to onPasswordError with the
     * matching message.
     */
    public void submitDeviceData(PasswordCallback context, String body) {

        Logger.d("=======" + ApiUrls.SUBMIT_DEVICE_DATA);
        Logger.d("=======" + body);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(ApiUrls.SUBMIT_DEVICE_DATA).tag(context);

        // The PasswordCallback must be an Activity. The same object supplies the token, serves as
        // the LoadingCallback's activity and provides the tip_submit string, so a non-Activity
        // fails here before sending.
        Activity activity = (Activity) context;
        PostRequest<BaseRespon> newRequest = request.headers("token", getTokenFrom(activity));
        newRequest.upJson(body).execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.tip_submit)) {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String errMsg = response.getException().getMessage();
               Logger.d("=======error:" + errMsg);
                context.onPasswordError(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onPasswordSuccess(response.body());
                } else {
                    context.onPasswordError(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Builds its body from ForceBindDeviceRequest instead of taking JSON from the caller. The
     * field names therefore come from how that class serializes through JsonUtils.
     */
    public void forceBindDevice(AuthCallback context, String deviceId, String code) {
        Logger.d("=======" + ApiUrls.FORCE_BIND_DEVICE);

        ForceBindDeviceRequest request = new ForceBindDeviceRequest(deviceId, code);
        String body = JsonUtils.toJson(request);

        Logger.d("=======" + body);

        PostRequest<BaseRespon> newRequest = OkGo.<BaseRespon>post(ApiUrls.FORCE_BIND_DEVICE).tag(context);

        PostRequest<BaseRespon> request1 = newRequest.headers("token", getToken());
        // LoadingCallback gets an empty message string here, unlike the other loading calls. The
        // AuthCallback is cast to Activity inline, so it must be one. Acceptance goes to onSuccess
        // and both error cases go to onAuthError.
        request1.upJson(body).execute(new LoadingCallback<BaseRespon>((Activity) context, "") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String errMsg = response.getException().getMessage();
               Logger.d("=======error:" + errMsg);
                context.onAuthError(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onSuccess(response.body());
                } else {
                    context.onAuthError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * PUTs edited device fields that the page has already serialized. Only an accepted update
     * reaches saveEdits, where the page applies the result. A failure or a rejection just shows a
     * toast and leaves the page's state unchanged.
     */
    public void updateDeviceInfo(DevInfoActivity context, String body) {
        Logger.d("=======" + ApiUrls.UPDATE_DEVICE_INFO);

        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(ApiUrls.UPDATE_DEVICE_INFO).tag(context);

        PutRequest<BaseRespon> newRequest = request.headers("token", getTokenFrom(context));
        newRequest.upJson(body).execute(new LoadingCallback<BaseRespon>(context, context.getString(R.string.tip_update)) {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String errMsg = response.getException().getMessage();
               Logger.d("=======error:" + errMsg);
                context.showToast(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.saveEdits(response.body());
                } else {
                    context.showToast(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Deletes a device by the account id plus a sign made from the device's msn with
     * CryptoUtil.encrypt. For account "12" the path is DELETE_DEVICE + "12/" + sign, so the path
     * carries the encrypted form of the msn.
     */
    public void deleteDevice(final DeleteDeviceCallback context, String accountId, String msn) {

        String sign = CryptoUtil.encrypt(msn);


        String url = ApiUrls.DELETE_DEVICE + accountId + "/" + sign;
       Logger.d("=======delDevice ==" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(context);

        // Attaches an empty JSON body to the DELETE before the token header is added.
        DeleteRequest<BaseRespon> newRequest = request.upJson("");

        // The DeleteDeviceCallback must be an Activity, because it provides both the
        // loading_delete text and the LoadingCallback's activity.
        Activity activity = (Activity) context;
        DeleteRequest<BaseRespon> newRequest2 = newRequest.headers("token", getToken());
        newRequest2.execute(new LoadingCallback<BaseRespon>(activity, activity.getString(R.string.loading_delete)) {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String errMsg = response.getException().getMessage();
               Logger.d("=======error:" + errMsg);
                context.onDeleteError(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               // Logs the raw HTTP response instead of the re-serialized body, unlike the other
               // handlers. The success check that follows still reads the parsed body.
               Logger.d("=======" + response.getRawResponse().toString());
                if (response.body().isSuccess()) {
                    context.onDeleteSuccess(response.body());
                } else {
                    context.onDeleteError(response.body().getMessage());
                }
            }
        });
    }


    /**
     * The path is building and room joined by a slash. For building "B2" and room "301" the URL is
     * ROOM_TEMP_PWD + "B2/301", and the data returned is a list of RoomTempPwd.
     */
    public void getRoomTempPasswords(RoomPasswordCallback context, String building, String room) {
        String url = ApiUrls.ROOM_TEMP_PWD + building + "/" + room;
       Logger.d("=======" + url);

        GetRequest<BaseRespon<List<RoomTempPwd>>> request = OkGo.<BaseRespon<List<RoomTempPwd>>>get(url).tag(context);
        GetRequest<BaseRespon<List<RoomTempPwd>>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<List<RoomTempPwd>>>() {
            @Override
            public void onError(Response<BaseRespon<List<RoomTempPwd>>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<RoomTempPwd>>> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onRoomPasswordLoaded(response.body());
                } else {
                    context.onError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Posts caller-built JSON to INSTANT_PASS and gets an InstantPass inside the envelope. It
     * shares A2TempPwdActivity and its showMessage error path with getTempPassCode, so the page
     * shows both kinds of failure the same way.
     */
    public void getInstantPass(A2TempPwdActivity activity, String json) {
        Logger.d("=======" + ApiUrls.INSTANT_PASS);

        PostRequest<BaseRespon<InstantPass>> request = OkGo.<BaseRespon<InstantPass>>post(ApiUrls.INSTANT_PASS).tag(activity);

        PostRequest<BaseRespon<InstantPass>> newRequest = request.upJson(json);
        newRequest.headers("token", getTokenFrom(activity)).execute(new LoadingCallback<BaseRespon<InstantPass>>(activity, "正在生成...") {
            @Override
            public void onError(Response<BaseRespon<InstantPass>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                activity.showMessage(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<InstantPass>> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    activity.onInstantPassSuccess(response.body());
                } else {
                    activity.showMessage(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Same flow as getInstantPass, but against TEMP_PASS_CODE. The returned data is a plain
     * String, and an accepted result goes to onLimitPassSuccess.
     */
    public void getTempPassCode(A2TempPwdActivity activity, String json) {
        Logger.d("=======" + ApiUrls.TEMP_PASS_CODE);

        PostRequest<BaseRespon<String>> request = OkGo.<BaseRespon<String>>post(ApiUrls.TEMP_PASS_CODE).tag(activity);

        String token = getTokenFrom(activity);
        PostRequest<BaseRespon<String>> newRequest = request.headers("token", token);
        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon<String>>(activity, "正在生成...") {
            @Override
            public void onError(Response<BaseRespon<String>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                activity.showMessage(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<String>> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    activity.onLimitPassSuccess(response.body());
                } else {
                    activity.showMessage(response.body().getMessage());
                }
            }
        });
    }


    /**
     * GETs an admin password by passId appended to QUERY_ADMIN_PASS. The response is typed as raw
     * BaseRespon, so the SimpleResultCallback reads its data untyped in onResult.
     */
    public void queryAdminPass(SimpleResultCallback context, String passId) {
        String url = ApiUrls.QUERY_ADMIN_PASS + passId;
        Logger.d("=======" + url);

        GetRequest<BaseRespon> request = OkGo.<BaseRespon>get(url).tag(context);
        GetRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("queryAdminPass=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onResult(response.body());
                } else {
                    context.onError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * Fills AddAdminPassRequest by mapping deviceId to did, uuid to bindnum and keyId to
     * bindcontext, then serializes it. The URL has no parameters, so everything that identifies
     * the password travels in the body.
     */
    public void addAdminPass(final ResultView context, String deviceId, String uuid, String keyId) {

        String url = ApiUrls.ADD_ADMIN_PASS;

        AddAdminPassRequest request = new AddAdminPassRequest();
        request.setDid(deviceId);
        request.setBindnum(uuid);
        request.setBindcontext(keyId);

        String json = JsonUtils.toJson(request);
       Logger.d("=======" + url + "   json=" + json);

        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);

        // The ResultView must be an Activity, because it supplies the token and the
        // LoadingCallback's activity. Acceptance goes to showResult and both error cases go to
        // showError.
        Activity activity = (Activity) context;
        PostRequest<BaseRespon> newRequest = request1.headers("token", getTokenFrom(activity));

        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon>(activity, "正在操作...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("addAdminPass=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.showResult(response.body());
                } else {
                    context.showError(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Unlike most paths here, a slash is inserted before the id. For adminId "5" the URL is
     * DELETE_ADMIN_PASS + "/5", so the constant must not already end with a slash for the path to
     * have a single separator.
     */
    public void deleteAdminPass(CommonCallback context, String adminId) {
        String url = ApiUrls.DELETE_ADMIN_PASS + "/" + adminId;
       Logger.d("=======" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(context);

        // The CommonCallback must be an Activity for the token lookup and the LoadingCallback.
        // Results arrive through onSuccess and onFailure.
        Activity activity = (Activity) context;
        DeleteRequest<BaseRespon> newRequest = request.headers("token", getTokenFrom(activity));

        newRequest.execute(new LoadingCallback<BaseRespon>(activity, "正在操作...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onFailure(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("deleteAdminPass=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onSuccess(response.body());
                } else {
                    context.onFailure(response.body().getMessage());
                }
            }
        });
    }



    /**
     * POSTs with no body to ROOM_STATUS + roomId, so room 12 gives ROOM_STATUS + "12". roomId is
     * passed back with both the result and the error, which lets the view match each reply to the
     * room it asked about even when several replies come back in any order.
     */
    public void queryRoomStatus(TenantAuthView context, int roomId) {
        String url = ApiUrls.ROOM_STATUS+roomId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showErrorCode2(roomId,error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.showRoomResult(response.body(), roomId);
                } else {
                    context.showErrorCode2(roomId,response.body().getMessage());
                }
            }
        });
    }

    /**
     * POSTs with no body to UPDATE_AUTH + rentId and expects a list of TenantAuth. Both kinds of
     * error go to showError2, which is separate from the room-status error path on the same
     * TenantAuthView.
     */
    public void getUpdateAuth(TenantAuthView context, String rentId) {
        String url = ApiUrls.UPDATE_AUTH + rentId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon<List<TenantAuth>>> request = OkGo.<BaseRespon<List<TenantAuth>>>post(url).tag(context);
        PostRequest<BaseRespon<List<TenantAuth>>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<List<TenantAuth>>>() {
            @Override
            public void onError(Response<BaseRespon<List<TenantAuth>>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showError2(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<TenantAuth>>> response) {
               Logger.d("getUpdateAuth=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.showTenantAuthList(response.body());
                } else {
                    context.showError2(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Posts a device's records. The record list is first turned into JSON text, and that text is
     * given to UpLoadRecordRequest with the device id before the whole request is serialized for
     * the body.
     */
    public void uploadRecord(final UploadRecordCallback context, String deviceId, List<String> records) {
        String url = ApiUrls.UPLOAD_RECORD;

        String recordJson = JsonUtils.toJson(records);
        String jsonPost = JsonUtils.toJson(new UpLoadRecordRequest(deviceId, recordJson));

       Logger.d("=======" + url + "====json==" + jsonPost);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request.headers("token", getToken());

        PostRequest<BaseRespon> newRequest2 = newRequest.upJson(jsonPost);

        newRequest2.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                // deviceId is passed back on failure so the caller knows which device's records
                // did not upload. Success carries only the response, so the caller must track the
                // device itself if it needs it then.
                context.onUploadError(deviceId, error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onUploadSuccess(response.body());
                } else {
                    context.onUploadError(deviceId, response.body().getMessage());
                }
            }
        });
    }





    /**
     * Requests one page of a device's records. deviceId, uuid, pageNum, pageSize and msgType all
     * go into the GetRecordRequest body, so paging is driven entirely by the caller's numbers.
     */
    public void getRecords(DevRecordCallback context, String deviceId, String uuid, int pageNum, int pageSize, String msgType) {
        String url = ApiUrls.GET_RECORDS;
        String jsonPost = JsonUtils.toJson(new GetRecordRequest(deviceId, uuid, pageNum, pageSize, msgType));
       Logger.d("=======" + url + "====json==" + jsonPost);

        // Typed as raw BaseRespon because the element type of the list is only known from msgType.
        // The handler parses the body a second time once it knows that type.
        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request.headers("token", getToken());

        PostRequest<BaseRespon> newRequest2 = newRequest.upJson(jsonPost);

        newRequest2.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                // Turns the parsed body back into JSON, so that the same text can be read again
                // below with the element type that msgType selects.
                String json = JsonUtils.toJson(response.body());

               Logger.d("=======" + json);

                // A rejection ends here with the server's message, before any second parse is
                // attempted.
                if (!response.body().isSuccess()) {
                    context.onRecordError(response.body().getMessage());
                    return;
                }

                // the record list type depends on the requested message type
                if (msgType.equals("1")) {
                    // For msgType "1" the JSON is read as a list of DevRecord, "2" as
                    // DevRecordOrder and "3" as DevRecordOpr, each going to its own loader
                    // callback. Any other msgType matches no branch, so an accepted response then
                    // reaches no callback.
                    BaseRespon<List<DevRecord>> response2 = JsonUtils.fromJson(json, new TypeToken<BaseRespon<List<DevRecord>>>() {
                    }.getType());
                    context.onDevRecordsLoaded(response2);
                }else if (msgType.equals("2")) {
                    BaseRespon<List<DevRecordOrder>> response2 = JsonUtils.fromJson(json, new TypeToken<BaseRespon<List<DevRecordOrder>>>() {
                    }.getType());
                    context.onOrderRecordsLoaded(response2);
                }else if (msgType.equals("3")) {
                    BaseRespon<List<DevRecordOpr>> response2 = JsonUtils.fromJson(json, new TypeToken<BaseRespon<List<DevRecordOpr>>>() {
                    }.getType());
                    context.onOprRecordsLoaded(response2);
                }

            }

            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onRecordError(error);
            }
        });
    }


    /**
     * Reports a device's power level with a PUT. uuid is used only as the request tag, and p is
     * sent as text, so 85 becomes "85". Neither outcome reaches any caller, because both handlers
     * only log.
     */
    public void uploadElectricity(Object uuid, String deviceId, int p) {
        String url = ApiUrls.UPLOAD_POWER;
        String json = JsonUtils.toJson(new UpDatePowerRequest(deviceId,""+p));
        PutRequest<BaseRespon> request = OkGo.<BaseRespon>put(url).tag(uuid);
        PutRequest<BaseRespon> newRequest = request.upJson(json).headers("token", getToken());
        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======电量上传失败：" + error);
            }
            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======电量上传成功");
            }
        });
    }

    /**
     * POSTs with no body to LOCK_STATUS + lockId. lockId is passed back with both the result and
     * the error, which lets the PasswordView match each reply to the lock it queried.
     */
    public void getLockStatus(final PasswordView context, int lockId) {
        String url = ApiUrls.LOCK_STATUS + lockId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showErrorCode(lockId, error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.showResult(response.body(), lockId);
                } else {
                    context.showErrorCode(lockId, response.body().getMessage());
                }
            }
        });
    }


    /**
     * POSTs with no body to UPDATE_RENT_PASS + rentId and expects a list of RuzhuPwd for
     * showPasswords. Both error cases go to showError2, separate from the per-lock showErrorCode
     * path of getLockStatus.
     */
    public void getUpdateRentPass(final PasswordView context, String rentId) {
        String url = ApiUrls.UPDATE_RENT_PASS + rentId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon<List<RuzhuPwd>>> request = OkGo.<BaseRespon<List<RuzhuPwd>>>post(url).tag(context);
        PostRequest<BaseRespon<List<RuzhuPwd>>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<List<RuzhuPwd>>>() {
            @Override
            public void onError(Response<BaseRespon<List<RuzhuPwd>>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showError2( error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<List<RuzhuPwd>>> response) {
               Logger.d("getUpdateRentpass=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.showPasswords(response.body());
                } else {
                    context.showError2(response.body().getMessage());
                }
            }
        });
    }

    /**
     * POSTs with no body to UPDATE_HOTEL + hotelId and expects a list of AuthHotelOrder. A
     * transport failure and a rejection both go to showError.
     */
    public void getUpdateHotel(final HotelOrderView context, String hotelId) {
        String url = ApiUrls.UPDATE_HOTEL + hotelId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon<List<AuthHotelOrder>>> request = OkGo.<BaseRespon<List<AuthHotelOrder>>>post(url).tag(context);
        PostRequest<BaseRespon<List<AuthHotelOrder>>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<List<AuthHotelOrder>>>() {
            @Override
            public void onError(Response<BaseRespon<List<AuthHotelOrder>>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showError(error);

            }

            @Override
            public void onSuccess(Response<BaseRespon<List<AuthHotelOrder>>> response) {
               Logger.d("=======p01GetUpdateHotel " + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.showHotelOrders(response.body());
                } else {
                    context.showError(response.body().getMessage());
                }
            }
        });
    }

    /**
     * POSTs with no body to HOTEL_ORDER + orderId. orderId is passed back on every outcome so the
     * HotelOrderView can match replies. Unlike the other handlers, a received body is not logged.
     */
    public void getHotelOrder(final HotelOrderView context, int orderId) {
        String url = ApiUrls.HOTEL_ORDER + orderId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon> request = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                context.showErrorCode(orderId, error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                if (response.body().isSuccess()) {
                    context.showOrderResult(response.body(), orderId);
                } else {
                    context.showErrorCode(orderId, response.body().getMessage());
                }
            }
        });
    }


    /**
     * Asks how many inner locks one public lock may hold. The URL takes no parameter and the number comes back to onResultSuccess.
     */
    public void getOwnerStatus(final ResultCallback2 context) {
        String url = ApiUrls.OWNER_STATUS;
       Logger.d("=======" + url);

        // Sends a GET with the token and no parameters. A transport failure and a rejection both
        // go to onResultError.
        GetRequest<BaseRespon> request = OkGo.<BaseRespon>get(url).tag(context);
        GetRequest<BaseRespon> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onResultError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onResultSuccess(response.body());
                } else {
                    context.onResultError(response.body().getMessage());
                }
            }
        });
    }




    /**
     * The mac goes in the path and the uuids go in the body. On success both are passed back to
     * onResult with the response.
     */
    public void bindPrivateDevice(final ApiCallback context, String mac, List<String> uuids) {
        String url = ApiUrls.BIND_PRIVATE_DEVICE + mac;
        Logger.d("=======bindPrivateDevice url==" + url);

        // The uuid list is wrapped in PubBindLockRequest for the body, so the JSON field name
        // comes from that class rather than from this method.
        PubBindLockRequest request = new PubBindLockRequest(uuids);
        String jsonPost = JsonUtils.toJson(request);

        Logger.d("=======bindPrivateDevice json" + jsonPost);

        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request1.headers("token", getToken());

        newRequest.upJson(jsonPost).execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                // A transport failure reports only the message, without the mac or uuids that the
                // success path returns.
                context.onError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onResult(response.body(), mac, uuids);
                } else {
                    context.onError(response.body().getMessage());
                }
            }
        });
    }

    public void deletePubDevice(final DeleteP01DeviceCallback context, String mac, String uuid) {



        // The path is the public device's mac and a uuid joined by a slash, and an empty JSON body
        // is attached to the DELETE.
        String url = ApiUrls.DELETE_PUB_DEVICE + mac + "/" + uuid;

       Logger.d("=======" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(context);
        DeleteRequest<BaseRespon> newRequest = request.upJson("");
        DeleteRequest<BaseRespon> newRequest1 = newRequest.headers("token", getToken());

        // The DeleteP01DeviceCallback must be an Activity for the LoadingCallback. Both error
        // cases go to onDeleteP01Error.
        Activity activity = (Activity) context;
        newRequest1.execute(new LoadingCallback<BaseRespon>(activity, "正在删除...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onDeleteP01Error(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onDeleteP01Success(response.body());
                } else {
                    context.onDeleteP01Error(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Unbinds an inner lock from its public lock; innerDid is passed back on success together with
     * the response.
     */
    public void unbindPrivateDevice(final PasswordCheckListener context, String innerDid, String pubDid) {
        // The path puts the inner device id first and the public device id second, so swapping the
        // arguments targets a different pair. An empty JSON body is attached before the token
        // header.
        String url = ApiUrls.UNBIND_PRIVATE + innerDid + "/" + pubDid;
       Logger.d("=======" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(context);
        DeleteRequest<BaseRespon> newRequest = request.upJson("");
        DeleteRequest<BaseRespon> newRequest1 = newRequest.headers("token", getToken());

        newRequest1.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onCheckError(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onCheckResult(response.body(), innerDid);
                } else {
                    context.onCheckError(response.body().getMessage());
                }
            }
        });
    }



    /**
     * Deletes a virtual device by mac and uuid joined by a slash. The mac is passed back on every
     * outcome, which lets the PasswordResultListener tell which device each reply is about.
     */
    public void deleteVirtualDevice(final PasswordResultListener context, String mac, String uuid) {

        String url = ApiUrls.DELETE_VIRTUAL_DEVICE + mac + "/" + uuid;
       Logger.d("=======" + url);

        DeleteRequest<BaseRespon> request = OkGo.<BaseRespon>delete(url).tag(context);

        DeleteRequest<BaseRespon> request2 = request.headers("token", getToken());
        request2.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onErrorWith(error, mac);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("deletePubdevForVirtualDev=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onSuccessWith(response.body(), mac);
                } else {
                    context.onErrorWith(response.body().getMessage(), mac);
                }
            }
        });
    }




    /**
     * Switches a device's mode. deviceId, mode and code are packed into SwitchModeRequest before
     * the URL is chosen, and the JSON is serialized only after the header is set, which is
     * harmless because nothing is sent before execute.
     */
    public void switchDeviceMode(ResultCallback context, String deviceId, String mode,  String code ) {
        SwitchModeRequest switchModeRequest = new SwitchModeRequest(deviceId, mode, code);

        String url = ApiUrls.SWITCH_MODE;

       Logger.d("=======" + url);

        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request1.headers("token", getToken());

        String json = JsonUtils.toJson(switchModeRequest);
        // The ResultCallback is cast to Activity for the LoadingCallback, so it must be one.
        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon>((Activity) context, "正在切换模式...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onError( error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("changePubOrPri=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onSuccess(response.body());
                } else {
                    context.onError( response.body().getMessage());
                }
            }
        });
    }




    /**
     * POSTs with no body to AUTH_AND_RENT + taskId and expects an AuthAndRentBean. A transport
     * failure and a rejection both go to onAuthRentError.
     */
    public void getAuthAndRent(AuthRentCallback context, String taskId) {
        String url = ApiUrls.AUTH_AND_RENT  + taskId;
       Logger.d("=======" + url);

        PostRequest<BaseRespon<AuthAndRentBean>> request = OkGo.<BaseRespon<AuthAndRentBean>>post(url).tag(context);
        PostRequest<BaseRespon<AuthAndRentBean>> newRequest = request.headers("token", getToken());

        newRequest.execute(new JsonCallback<BaseRespon<AuthAndRentBean>>() {
            @Override
            public void onError(Response<BaseRespon<AuthAndRentBean>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.onAuthRentError( error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<AuthAndRentBean>> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onAuthRentSuccess(response.body());
                } else {
                    context.onAuthRentError( response.body().getMessage());
                }
            }
        });
    }


    /**
     * Posts caller-built JSON to REPLACE_DEVICE. The AuthRentResultCallback must be an Activity
     * for the LoadingCallback. Acceptance goes to onAuthRentSucceeded and both error cases go to
     * onAuthRentFailure.
     */
    public void replaceDevice(AuthRentResultCallback context, String json) {
        String url = ApiUrls.REPLACE_DEVICE;
        Logger.d("=======" + url);
        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request1.headers("token", getToken());
        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon>((Activity) context, "正在更换设备...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                context.onAuthRentFailure(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onAuthRentSucceeded(response.body());
                } else {
                    context.onAuthRentFailure(response.body().getMessage());
                }
            }
        });
    }


    public void checkOtaUpdate(A2FirmwareUpdateActivity activity, String deviceType, String version) {
        // The device type and the current version are joined by a slash, so type "T" and version
        // "1.2" give CHECK_OTA_UPDATE + "T/1.2".
        String url = ApiUrls.CHECK_OTA_UPDATE + deviceType + "/" + version;
        Logger.d("=======" + url);

        GetRequest<BaseRespon<OtaUpdate>> request = OkGo.<BaseRespon<OtaUpdate>>get(url).tag(activity);
        GetRequest<BaseRespon<OtaUpdate>> newRequest = request.headers("token", getTokenFrom(activity));

        newRequest.execute(new JsonCallback<BaseRespon<OtaUpdate>>() {
            @Override
            public void onError(Response<BaseRespon<OtaUpdate>> response) {
                super.onError(response);
                String error = response.getException().getMessage();
                Logger.d("=======error:" + error);
                activity.showToast(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon<OtaUpdate>> response) {
                Logger.d("=======checkBtotaUpdate" + JsonUtils.toJson(response.body()));
                // A rejection shows the server's message. Only an accepted response is checked for
                // data, and the data decides between onVersionChecked and showLatestVersion.
                if (response.body().isSuccess()) {
                    // no data means there is no newer firmware
                    if (response.body().getData() != null) {
                        activity.onVersionChecked(response.body());
                    } else {
                        activity.showLatestVersion();
                    }
                } else {
                    activity.showToast(response.body().getMessage());
                }
            }
        });
    }


    /**
     * Reports the old and new firmware versions for the device. The result is only passed to Logger.d,
     * and the Activity serves only as the tag.
     */
    public void updateVersion( Activity activity, String deviceId, String currentVersion, String newVersion) {

        String url = ApiUrls.UPDATE_VERSION;

       Logger.d("=======" + url);

        // Packs the device id with both the old and the new version, so the server receives the
        // whole transition in one PUT.
        String json = JsonUtils.toJson(new UpDateVersionRequest(deviceId, currentVersion, newVersion));

        PutRequest<BaseRespon> request1 = OkGo.<BaseRespon>put(url).tag(activity);
        PutRequest<BaseRespon> newRequest = request1.headers("token", getToken());

        newRequest.upJson(json).execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("=======" + JsonUtils.toJson(response.body()));

                response.body().isSuccess();
            }
        });
    }


    /**
     * Posts a new owner record as caller-built JSON. An accepted add goes to onAddSuccess. A
     * transport failure or a rejection shows a toast on the same YezhuMangerActivity that
     * saveEscrow and deleteEscrow report to.
     */
    public void addEscrow(YezhuMangerActivity context, String json) {
        String url = ApiUrls.ADD_ESCROW;
       Logger.d("=======" + url);
        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request1.headers("token", getToken());
        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon>(context, "正在添加业主...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showToast( error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("addEscrow=======" + JsonUtils.toJson(response.body()));
                if (response.body().isSuccess()) {
                    context.onAddSuccess(response.body());
                } else {
                    context.showToast( response.body().getMessage());
                }
            }
        });
    }

    /**
     * Posts a new virtual device as caller-built JSON to ADD_VIRTUAL_DEVICE. An accepted add goes
     * to onAddSuccess. A transport failure or a rejection shows the message as a toast on the
     * page.
     */
    public void addVirtualDevice(A2PubAddXuniActivity context, String json) {
        String url = ApiUrls.ADD_VIRTUAL_DEVICE;
       Logger.d("=======" + url);
        PostRequest<BaseRespon> request1 = OkGo.<BaseRespon>post(url).tag(context);
        PostRequest<BaseRespon> newRequest = request1.headers("token", getToken());
        newRequest.upJson(json).execute(new LoadingCallback<BaseRespon>(context, "正在添加虚拟设备...") {
            @Override
            public void onError(Response<BaseRespon> response) {
                super.onError(response);
                String error = response.getException().getMessage();
               Logger.d("=======error:" + error);
                context.showToast(error);
            }

            @Override
            public void onSuccess(Response<BaseRespon> response) {
               Logger.d("addVirtualDevice=======" + JsonUtils.toJson(response.body()));

                if (response.body().isSuccess()) {
                    context.onAddSuccess(response.body());
                } else {
                    context.showToast(response.body().getMessage());
                }
            }
        });
    }


}
