/*
 * Sends the app's token-authenticated HTTP calls through OkGo and hands each outcome back to a
 * screen or listener. Every method builds a URL or JSON body, tags the request with the caller so
 * it can be cancelled by that tag, puts the stored token in the "token" header and executes with a
 * callback. Each callback logs the body. It then routes the outcome three ways: a transport
 * failure and a body whose isSuccess() is false both reach the caller's error method, and only a
 * successful body reaches the success method. Calls built on LoadingCallback need an Activity, so
 * several methods cast their listener to Activity.
 */
package app.common.presenter;

import android.app.Activity;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GetMemberListRequest;
import com.brisario.smartapartment.net.bean.GroupMember;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.brisario.smartapartment.net.bean.MessageSetmeal;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.aptmmodle.WorkerMangerActivity;
import com.brisario.smartapartment.page.other.MessageActivity;

import java.util.List;

import app.common.core.net.ApiUrls;
import app.common.core.net.CryptoUtil;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import app.common.widget.AppPrefs;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/**
 * Holds no state, so one instance can serve any number of concurrent requests; each method's
 * result arrives later on its callback, not as a return value.
 */
public class ApiRequests {

    /**
     * Reads the stored token through the given context; token-bearing requests need it before they
     * are built.
     */
    public final String getToken(Activity activity) {
        return AppPrefs.getToken(activity);
    }

    /**
     * Uses the application instance instead of an Activity, which lets requests whose listener is
     * not the tag owner still get a token.
     */
    public final String getToken() {
        return AppPrefs.getToken(MyApplication.getInstance());
    }

    // 提交 json 数据
    public void postJson(final JsonResultListener listener, String json) {
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.jsonPostUrl);
        // The listener must also be an Activity; any other implementation throws
        // ClassCastException here, before a request is sent.
        final Activity activity = (Activity) listener;
        PostRequest request = OkGo.<BaseRespon>post(ApiUrls.jsonPostUrl)
                .tag(listener)
                .upJson(json);
        // The token header is added after the body on the same request object, so one request
        // carries both.
        request.headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, "") {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        // The base callback's own error handling runs first; only then is the
                        // listener told.
                        super.onError(response);
                        // The exception's message is the only error detail passed on, so the
                        // listener sees plain text, not the exception.
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        // A server-side refusal arrives as a normal response with isSuccess()
                        // false; its message goes to the same onError as network failures, so the
                        // listener cannot tell the two apart.
                        if (response.body().isSuccess()) {
                            listener.onSuccess(response.body());
                        } else {
                            listener.onError(response.body().getMessage());
                        }
                    }
                });
    }

    // 删除指定 Id jobs
    public void deleteWorker(final WorkerMangerActivity activity, int groupId) {
        // The id is appended as text, e.g. groupId 12 adds "12" to the end of workerByIdUrl; the
        // request has no body.
        String url = ApiUrls.workerByIdUrl + groupId;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon>delete(url)
                .tag(activity)
                .headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, activity.getString(2131689719)) {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // A successful delete and a successful update go to different activity
                            // methods, so one activity can tell which of its two operations
                            // finished.
                            activity.onDeleteSuccess(response.body());
                        } else {
                            activity.onError(response.body().getMessage());
                        }
                    }
                });
    }

    // 修改员工信息
    public void updateWorker(final WorkerMangerActivity activity, String json) {
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.workerUpdateUrl);
        // Update uses PUT with the worker data as a JSON body, while delete puts the id in the
        // URL.
        OkGo.<BaseRespon>put(ApiUrls.workerUpdateUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new LoadingCallback<BaseRespon>(activity, activity.getString(2131689719)) {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        activity.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.onSaveSuccess(response.body());
                        } else {
                            activity.onError(response.body().getMessage());
                        }
                    }
                });
    }

    // 读取物业管理人员的列表
    public void getGroupMembers(final ApartmentDetailActivity activity, String aptmGroupId, final int memberType) {
        // The group id and member type are wrapped in a request object and serialized, so the
        // server receives them as JSON, not as URL parameters.
        GetMemberListRequest memberListRequest = new GetMemberListRequest(aptmGroupId, memberType);
        String json = JsonUtils.toJson(memberListRequest);
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.groupMembersUrl);
        OkGo.<BaseRespon<List<GroupMember>>>post(ApiUrls.groupMembersUrl)
                .tag(activity)
                .upJson(json)
                .headers("token", getToken(activity))
                .execute(new JsonCallback<BaseRespon<List<GroupMember>>>() {
                    @Override
                    public void onError(Response<BaseRespon<List<GroupMember>>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        // Both failure paths report through onVerifyFailed, the same method used
                        // for a refused body.
                        activity.onVerifyFailed(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<List<GroupMember>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // memberType is captured from the call and echoed back, so the
                            // activity knows which kind of member list each response holds when it
                            // asks for more than one.
                            activity.onMembersLoaded(response.body(), memberType);
                        } else {
                            activity.onVerifyFailed(response.body().getMessage());
                        }
                    }
                });
    }

    // 读取 职工对应的权限
    public void getMemberPriorities(final MemberPriorityCallback callback, int type) {
        // The type is appended to the URL, e.g. type 3 adds "3" to the end of memberPriorityUrl,
        // and the call is a GET with no body.
        String url = ApiUrls.memberPriorityUrl + type;
        com.orhanobut.logger.Logger.d("=======" + url);
        OkGo.<BaseRespon<List<MemberPriority>>>get(url)
                .tag(callback)
                .headers("token", getToken((Activity) callback))
                .execute(new JsonCallback<BaseRespon<List<MemberPriority>>>() {

                    @Override
                    public void onError(Response<BaseRespon<List<MemberPriority>>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        callback.onError(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<List<MemberPriority>>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            callback.onMemberPriorityLoaded(response.body());
                        } else {
                            callback.onError(response.body().getMessage());
                        }
                    }
                });
    }


    // 验证密码
    public void verifyPassword(final PasswordVerifyListener listener, String password, final String account) {
        // The parameter is replaced by its encrypted form, so the plain password never enters the
        // URL.
        password = CryptoUtil.encrypt(password);
        String url = ApiUrls.verifyPasswordUrl + password;
        // the URL carries the encrypted password, so only the base URL is logged
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.verifyPasswordUrl);
        // A POST with no body; the encrypted password travels only in the URL.
        OkGo.<BaseRespon>post(url)
                .tag(listener)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>((Activity) listener, "正在校验密码...") {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onVerifyFailed(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            // The account is never sent to the server; it is handed back unchanged
                            // so the listener knows which account the check was for.
                            listener.onVerified(response.body(), account);
                        } else {
                            listener.onVerifyFailed(response.body().getMessage());
                        }
                    }
                });
    }

    // 验证密码
    public void verifyPassword(final Activity activity, final PasswordVerifyListener listener, String password, final String account) {
        password = CryptoUtil.encrypt(password);
        String url = ApiUrls.verifyPasswordUrl + password;
        // the URL carries the encrypted password, so only the base URL is logged
        com.orhanobut.logger.Logger.d("=======" + ApiUrls.verifyPasswordUrl);
        OkGo.<BaseRespon>post(url)
                .tag(activity)
                .headers("token", getToken())
                .execute(new LoadingCallback<BaseRespon>(activity, "正在校验密码...") {

                    @Override
                    public void onError(Response<BaseRespon> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        listener.onVerifyFailed(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            listener.onVerified(response.body(), account);
                        } else {
                            listener.onVerifyFailed(response.body().getMessage());
                        }
                    }
                });
    }

    // 读取已订阅的套餐
    public void getMessageSetmeal(final MessageActivity activity) {
        // A GET with no body and no loading message, using the application-context token.
        OkGo.<BaseRespon<MessageSetmeal>>get(ApiUrls.messageSetmealUrl)
                .tag(activity)
                .headers("token", getToken())
                .execute(new JsonCallback<BaseRespon<MessageSetmeal>>() {

                    @Override
                    public void onError(Response<BaseRespon<MessageSetmeal>> response) {
                        super.onError(response);
                        String msg = response.getException().getMessage();
                        com.orhanobut.logger.Logger.d("=======error:" + msg);

                        // Transport errors and refused bodies both end in showMessage; only a
                        // successful body reaches showSetmeal.
                        activity.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Response<BaseRespon<MessageSetmeal>> response) {
                        com.orhanobut.logger.Logger.d("=======" + JsonUtils.toJson(response.body()));
                        if (response.body().isSuccess()) {
                            activity.showSetmeal(response.body());
                        } else {
                            activity.showMessage(response.body().getMessage());
                        }
                    }
                });
    }
}
