/*
 * Sends the account requests through OkGo: SMS code, registration, login, password reset, profile
 * update and password change. Each posts a caller-supplied JSON body and tags the request with the
 * calling activity, so pending requests can be cancelled by that tag. Each anonymous JsonCallback
 * or DialogCallback subclass fixes the type the response is parsed into, and the DialogCallback
 * variants show a spinner for the length of the call. onSuccess checks the body's success flag and
 * passes either the result or the server message to the activity. onError logs the failure and
 * passes the app's common_error string.
 */
package com.brisario.smartapartment.net.modle;

import android.app.Activity;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.CodeSendRespon;
import com.brisario.smartapartment.net.bean.LoginRespon;
import com.brisario.smartapartment.net.bean.RegistRespon;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.DialogCallback;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.page.ForgetPasswordActivity;
import com.brisario.smartapartment.page.LoginActivity;
import com.brisario.smartapartment.page.RegisterActivity;
import com.brisario.smartapartment.page.UserChangePassWordActivity;
import com.brisario.smartapartment.page.UserInfoActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.orhanobut.logger.Logger;

public class AccountModle {

    /**
     * The caller must also be an Activity, because onError casts it to read a string resource.
     * This call uses JsonCallback, so no dialog is shown.
     */
    public void getCode(final GetCodeInterface activity, String bodyStr) {
        Logger.d("=======" + Url.apiMemberSendSms);
        PostRequest<CodeSendRespon> post = OkGo.<CodeSendRespon>post(Url.apiMemberSendSms).tag(activity);
        post.upJson(bodyStr).execute(new JsonCallback<CodeSendRespon>() {
            @Override
            public void onSuccess(Response<CodeSendRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                // A call that reached the server and was parsed still comes here when the body
                // reports failure. In that case the server's message goes to getCodeFail.
                if (response.body().isSuccess()) {
                    activity.getCodeSuccess();

                } else {
                    activity.getCodeFail(response.body().getMessage());

                }

            }

            @Override
            public void onError(Response<CodeSendRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                // Network and parse failures all map to the same common_error text. The specific
                // cause appears only in the log.
                activity.getCodeFail(((Activity) activity).getString(R.string.common_error));
            }
        });

    }


    public void regist(final RegisterActivity activity, String bodyStr) {
        Logger.d("=======" + Url.apiMemberRegister);
        PostRequest<RegistRespon> post = OkGo.<RegistRespon>post(Url.apiMemberRegister).tag(activity);
        // The dialog shows the on_regist text from the start of the request until it finishes.
        post.upJson(bodyStr).execute(new DialogCallback<RegistRespon>(activity, activity.getString(R.string.on_regist)) {
            @Override
            public void onSuccess(Response<RegistRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.registSuccess();
                } else {
                    activity.registFail(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<RegistRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                Logger.d("=======" + response.getException().getMessage());
                activity.registFail(activity.getString(R.string.common_error));
            }
        });

    }

    public void login(final LoginActivity activity, String bodyStr) {

        Logger.d("=======" + Url.apiMemberlogin);

        PostRequest<LoginRespon> post = OkGo.<LoginRespon>post(Url.apiMemberlogin).tag(activity);
        post.upJson(bodyStr).execute(new DialogCallback<LoginRespon>(activity, activity.getString(R.string.on_login)) {
            @Override
            public void onSuccess(Response<LoginRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                // LoginRespon exposes getSuccess rather than isSuccess. On success, its data
                // payload is passed to the activity.
                if (response.body().getSuccess()) {
                    activity.loginSuccess(response.body().getData());

                } else {
                    activity.loginFail(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<LoginRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                Logger.d("=======" + response.getException().getMessage());
                activity.loginFail(activity.getString(R.string.common_error));

            }
        });
    }

    public void forGotPassword(final ForgetPasswordActivity activity, String bodyStr) {

        Logger.d("=======" + Url.apiMemberForgot);
        PostRequest<RegistRespon> post = OkGo.<RegistRespon>post(Url.apiMemberForgot).tag(activity);
        post.upJson(bodyStr).execute(new DialogCallback<RegistRespon>(activity, activity.getString(R.string.on_forget)) {
            @Override
            public void onSuccess(Response<RegistRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.forGetSuccess();

                } else {
                    activity.forGetFail(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<RegistRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                Logger.d("=======" + response.getException().getMessage());
                activity.forGetFail(activity.getString(R.string.common_error));

            }
        });
    }


    public void saveUserInfo(final UserInfoActivity activity, String bodyStr, String token) {

        Logger.d("=======" + Url.apiMemberChangeInfo + "\n" + bodyStr);
        // The only PUT in this class. Like changeUserPassWord, it sends the caller's token as a
        // per-request header.
        PutRequest<BaseRespon> post = OkGo.<BaseRespon>put(Url.apiMemberChangeInfo).tag(activity);
        post.headers("token", token).upJson(bodyStr).execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_change)) {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.saveSuccess();

                } else {
                    activity.saveFail(response.body().getMessage());
                }
            }

            @Override
            public void onError(Response<BaseRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                Logger.d("=======" + response.getException().getMessage());
                activity.saveFail(activity.getString(R.string.common_error));

            }
        });
    }


    public void changeUserPassWord(final UserChangePassWordActivity activity, String bodyStr, String token) {

        Logger.d("=======" + Url.apiMemberChangePassword);
        PostRequest<BaseRespon> post = OkGo.<BaseRespon>post(Url.apiMemberChangePassword).tag(activity);
        post.headers("token", token).upJson(bodyStr).execute(new DialogCallback<BaseRespon>(activity, activity.getString(R.string.on_change)) {
            @Override
            public void onSuccess(Response<BaseRespon> response) {
                Logger.d("=======" + Convert.toJson(response.body()));
                if (response.body().isSuccess()) {
                    activity.saveSuccess();

                } else {
                    // Unlike the other calls, this one passes the server status along with the
                    // message, so the activity can react to specific codes.
                    activity.saveFail(response.body().getMessage(), response.body().getStatus());
                }
            }

            @Override
            public void onError(Response<BaseRespon> response) {
                Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                Logger.d("=======" + response.getException().getMessage());
                // A status of 0 is passed here because no server status exists on this failure
                // path.
                activity.saveFail(activity.getString(R.string.common_error), 0);

            }
        });
    }
}
