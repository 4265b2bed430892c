/*
 * Sends user-account requests through OkGo and routes each outcome back to the screen that started
 * it. Every method has the same shape: log the URL, send the JSON string, and handle two failure
 * paths separately. A transport error arrives in onError with the exception message. A reply whose
 * body reports isSuccess false is shown using the server's message. Only a successful body
 * triggers the screen's next step, such as navigating to login. Requests are tagged with the
 * calling activity or view so they can be cancelled together with it.
 */
package app.common.presenter;

import android.app.Activity;

import app.common.widget.AppPrefs;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.UserInfo;
import com.brisario.smartapartment.page.user.LoginActivity;
import com.brisario.smartapartment.page.user.RegisterActivity;
import com.brisario.smartapartment.page.user.UserChangePassWordActivity;
import com.brisario.smartapartment.page.user.UserForgetPasswordActivity;
import com.brisario.smartapartment.page.user.UserInfoActivity;

import java.io.File;

/**
 * 用户相关的接口
 */

public class UserApiClient {
    /**
     * Reads the saved login token; only uploadAvatar calls it, while the other authenticated calls
     * take the token as a parameter.
     */
    public String getToken(Activity activity){
        return AppPrefs.getToken(activity);
    }

    /**
     * Posts an arbitrary JSON string and reports to a BaseDeviceView: onReady on success, or
     * showError with the exception or server message. It uses plain JsonCallback, so unlike the
     * other methods it is given no loading text.
     */
    public void postJson(final BaseDeviceView view, String jsonStr){
        Logger.d("======="+ApiUrls.postJsonUrl+"==="+jsonStr);
        // upJson sends the string as the request body with a JSON content type; the string is not
        // validated here.
        PostRequest postRequest=OkGo.post(ApiUrls.postJsonUrl).tag(view)
                .upJson(jsonStr);
        postRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void onError(Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
                view.showError(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> resp) {
                // The body is serialised back to JSON only for logging.
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                // isSuccess decides between the two view callbacks; a body that arrives but
                // reports failure still counts as an HTTP success for OkGo.
                if(resp.body().isSuccess()){
                    view.onReady();
                }else{
                    String errMsg=resp.body().getMessage();
                    view.showError(errMsg);
                }
            }
        });
    }



    /**
     * On success the whole BaseRespon with its UserInfo goes to onLoginSuccess; both failure paths
     * end in showLoginError.
     */
    public void login(final LoginActivity loginActivity, String jsonStr) {
        Logger.d("======="+ ApiUrls.loginUrl);
        PostRequest postRequest=OkGo.post(ApiUrls.loginUrl).tag(loginActivity)
                .upJson(jsonStr);
        // LoadingCallback receives the activity and a loading text from resources, here the
        // logging-in string.
        postRequest.execute(new LoadingCallback<BaseRespon<UserInfo>>(loginActivity,loginActivity.getString(R.string.login_ing)) {
            @Override
            public void onError(Response<BaseRespon<UserInfo>> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error  "+errMsg);
                loginActivity.showLoginError(errMsg);
            }
            @Override
            public void onSuccess(Response<BaseRespon<UserInfo>> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("=======登陆返回"+result);
                if(resp.body().isSuccess()){
                    loginActivity.onLoginSuccess(resp.body());
                }else{
                    String errMsg=resp.body().getMessage();
                    loginActivity.showLoginError(errMsg);
                }
            }
        });
    }

    /**
     * A successful registration sends the user to the login screen via goToLogin; errors of both
     * kinds become a toast.
     */
    public void register(final RegisterActivity registerActivity,  String jsonStr) {
        Logger.d("======="+ApiUrls.registerUrl);
        PostRequest postRequest=OkGo.post(ApiUrls.registerUrl).tag(registerActivity)
                .upJson(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(registerActivity,registerActivity.getString(R.string.register_post)) {
            @Override
            public void onError(Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
            registerActivity.showToast(errMsg);
            }

            @Override
            public void onSuccess(Response<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                if(resp.body().isSuccess()){
                    registerActivity.goToLogin();
                }else{
                    String errMsg=resp.body().getMessage();
                    registerActivity.showToast(errMsg);
                }
            }
        });
    }

    /**
     * The parameter named presenter is the forgot-password activity itself; a successful reset
     * navigates to login.
     */
    public void resetPassword(final UserForgetPasswordActivity presenter, String jsonStr) {
        Logger.d("======="+ApiUrls.forgetPasswordUrl);
        PostRequest postRequest=OkGo.post(ApiUrls.forgetPasswordUrl).tag(presenter)
                .upJson(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(presenter,presenter.getString(R.string.resetpassword_tip)) {
            @Override
            public void onError(Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
                presenter.showMessage(errMsg);

            }
            @Override
            public void onSuccess(Response<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                if(resp.body().isSuccess()){
                    // navigateToLogin runs only when the server confirms the reset.
                    presenter.navigateToLogin();
                }else{
                    String errMsg=resp.body().getMessage();
                    presenter.showMessage(errMsg);
                }

            }
        });
    }

    /**
     * Uses PUT rather than POST, with the caller's token in a header; a success calls
     * onUserNameSaved.
     */
    public void updateUserInfo(final UserInfoActivity userInfoActivity, String jsonStr, String token) {
        Logger.d("======="+ApiUrls.updateUserInfoUrl+"\n"+jsonStr);
        PutRequest postRequest=OkGo.put(ApiUrls.updateUserInfoUrl).tag(userInfoActivity)
                .headers("token",token)
                .upJson(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(userInfoActivity,userInfoActivity.getString(R.string.operationing)) {
            @Override
            public void onError(Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
                userInfoActivity.showToast(errMsg);

            }
            @Override
            public void onSuccess(Response<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                if(resp.body().isSuccess()){
                    userInfoActivity.onUserNameSaved();
                }else{
                    String errMsg=resp.body().getMessage();
                    userInfoActivity.showToast(errMsg);
                }

            }
        });
    }
    /**
     * Changes the password using the token header supplied by the caller.
     */
    public void changePassword(final UserChangePassWordActivity userChangePassWordActivity, String jsonStr, String token) {
        Logger.d("======="+ApiUrls.changePasswordUrl);
        PostRequest postRequest=OkGo.post(ApiUrls.changePasswordUrl).tag(userChangePassWordActivity)
                .headers("token",token)
                .upJson(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(userChangePassWordActivity,userChangePassWordActivity.getString(R.string.operationing)) {
            @Override
            public void onError(Response<BaseRespon> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
                // Transport errors pass status 0, while server rejections below pass the body's
                // own status, so the screen can react to the specific code.
                userChangePassWordActivity.showPasswordError(errMsg,0);

            }
            @Override
            public void onSuccess(Response<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                if(resp.body().isSuccess()){
                    userChangePassWordActivity.onChangeSuccess();
                }else{
                    String errMsg=resp.body().getMessage();
                    userChangePassWordActivity.showPasswordError(errMsg,resp.body().getStatus());
                }

            }
        });
    }

    /**
     * Uploads the image as a multipart form field named file, taking the token from AppPrefs
     * instead of a parameter. A successful BaseRespon<String> is handed whole to onAvatarUploaded.
     */
    public void uploadAvatar(final UserInfoActivity userInfoActivity, File file) {
        Logger.d("======="+ApiUrls.uploadAvatarUrl);
        // isMultipart(true) forces a multipart body even though only one field is set.
        PostRequest postRequest=OkGo.post(ApiUrls.uploadAvatarUrl).tag(userInfoActivity)
                .isMultipart(true)
                .params("file", file)
                .headers("token",getToken(userInfoActivity));
        // An empty loading text is passed here, unlike the other calls.
        postRequest.execute(new LoadingCallback<BaseRespon<String>>(userInfoActivity,"") {
            @Override
            public void onError(Response<BaseRespon<String>> resp) {
                super.onError(resp);
                String errMsg=resp.getException().getMessage();
                Logger.d("======="+"error:"+errMsg);
                userInfoActivity.showMessage(errMsg);

            }
            @Override
            public void onSuccess(Response<BaseRespon<String>> resp) {
                String result=JsonUtils.toJson(resp.body());
                Logger.d("======="+result);
                if(resp.body().isSuccess()){
                    userInfoActivity.onAvatarUploaded(resp.body());
                }else{
                    String errMsg=resp.body().getMessage();
                    userInfoActivity.showMessage(errMsg);
                }

            }
        });
    }


}
