package app.common.presenter;

import android.app.Activity;

import app.common.widget.AppPrefs;
import app.common.core.net.ApiUrls;
import com.brisario.smartapartment.net.callback.JsonCallback;
import app.common.core.net.json.JsonUtils;
import com.brisario.smartapartment.net.callback.LoadingCallback;
import c.e.a.a_2;
import c.e.a.j.e_2;
import c.e.a.k.c_2;
import c.e.a.k.d_2;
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
    public String getToken(Activity activity){
        return AppPrefs.getToken(activity);
    }

    public void postJson(final BaseDeviceView view, String jsonStr){
        Logger.d("======="+ApiUrls.postJsonUrl+"==="+jsonStr);
        c_2 postRequest=a_2.c(ApiUrls.postJsonUrl).tag(view)
                .upJson_2(jsonStr);
        postRequest.execute(new JsonCallback<BaseRespon>() {
            @Override
            public void a(e_2<BaseRespon> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
                view.showError(errMsg);
            }

            @Override
            public void b(e_2<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    view.onReady();
                }else{
                    String errMsg=resp.a().getMessage();
                    view.showError(errMsg);
                }
            }
        });
    }



    public void login(final LoginActivity loginActivity, String jsonStr) {
        Logger.d("======="+ ApiUrls.loginUrl);
        Logger.d("======="+jsonStr);
        c_2 postRequest=a_2.c(ApiUrls.loginUrl).tag(loginActivity)
                .upJson_2(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon<UserInfo>>(loginActivity,loginActivity.getString(R.string.login_ing)) {
            @Override
            public void a(e_2<BaseRespon<UserInfo>> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error  "+errMsg);
                loginActivity.showLoginError(errMsg);
            }
            @Override
            public void b(e_2<BaseRespon<UserInfo>> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("=======登陆返回"+result);
                if(resp.a().isSuccess()){
                    loginActivity.onLoginSuccess(resp.a());
                }else{
                    String errMsg=resp.a().getMessage();
                    loginActivity.showLoginError(errMsg);
                }
            }
        });
    }

    public void register(final RegisterActivity registerActivity,  String jsonStr) {
        Logger.d("======="+ApiUrls.registerUrl+"\n"+jsonStr);
        c_2 postRequest=a_2.c(ApiUrls.registerUrl).tag(registerActivity)
                .upJson_2(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(registerActivity,registerActivity.getString(R.string.register_post)) {
            @Override
            public void a(e_2<BaseRespon> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
            registerActivity.showToast(errMsg);
            }

            @Override
            public void b(e_2<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    registerActivity.goToLogin();
                }else{
                    String errMsg=resp.a().getMessage();
                    registerActivity.showToast(errMsg);
                }
            }
        });
    }

    public void resetPassword(final UserForgetPasswordActivity presenter, String jsonStr) {
        Logger.d("======="+ApiUrls.forgetPasswordUrl+"\n"+jsonStr);
        c_2 postRequest=a_2.c(ApiUrls.forgetPasswordUrl).tag(presenter)
                .upJson_2(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(presenter,presenter.getString(R.string.resetpassword_tip)) {
            @Override
            public void a(e_2<BaseRespon> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
                presenter.showMessage(errMsg);

            }
            @Override
            public void b(e_2<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    presenter.navigateToLogin();
                }else{
                    String errMsg=resp.a().getMessage();
                    presenter.showMessage(errMsg);
                }

            }
        });
    }

    public void updateUserInfo(final UserInfoActivity userInfoActivity, String jsonStr, String token) {
        Logger.d("======="+ApiUrls.updateUserInfoUrl+"\n"+jsonStr);
        d_2 postRequest=a_2.d(ApiUrls.updateUserInfoUrl).tag(userInfoActivity)
                .headers("token",token)
                .upJson_2(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(userInfoActivity,userInfoActivity.getString(R.string.operationing)) {
            @Override
            public void a(e_2<BaseRespon> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
                userInfoActivity.showToast(errMsg);

            }
            @Override
            public void b(e_2<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    userInfoActivity.onUserNameSaved();
                }else{
                    String errMsg=resp.a().getMessage();
                    userInfoActivity.showToast(errMsg);
                }

            }
        });
    }
    public void changePassword(final UserChangePassWordActivity userChangePassWordActivity, String jsonStr, String token) {
        Logger.d("======="+ApiUrls.changePasswordUrl+"\n"+jsonStr);
        c_2 postRequest=a_2.c(ApiUrls.changePasswordUrl).tag(userChangePassWordActivity)
                .headers("token",token)
                .upJson_2(jsonStr);
        postRequest.execute(new LoadingCallback<BaseRespon>(userChangePassWordActivity,userChangePassWordActivity.getString(R.string.operationing)) {
            @Override
            public void a(e_2<BaseRespon> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
                userChangePassWordActivity.showPasswordError(errMsg,0);

            }
            @Override
            public void b(e_2<BaseRespon> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    userChangePassWordActivity.onChangeSuccess();
                }else{
                    String errMsg=resp.a().getMessage();
                    userChangePassWordActivity.showPasswordError(errMsg,resp.a().getStatus());
                }

            }
        });
    }

    public void uploadAvatar(final UserInfoActivity userInfoActivity, File file) {
        Logger.d("======="+ApiUrls.uploadAvatarUrl);
        c_2 postRequest=a_2.c(ApiUrls.uploadAvatarUrl).tag(userInfoActivity)
                .isMultipart_2(true)
                .params_2("file", file)
                .headers("token",getToken(userInfoActivity));
        postRequest.execute(new LoadingCallback<BaseRespon<String>>(userInfoActivity,"") {
            @Override
            public void a(e_2<BaseRespon<String>> resp) {
                super.a(resp);
                String errMsg=resp.c().getMessage();
                Logger.d("======="+"error:"+errMsg);
                userInfoActivity.showMessage(errMsg);

            }
            @Override
            public void b(e_2<BaseRespon<String>> resp) {
                String result=JsonUtils.toJson(resp.a());
                Logger.d("======="+result);
                if(resp.a().isSuccess()){
                    userInfoActivity.onHeadUploaded(resp.a());
                }else{
                    String errMsg=resp.a().getMessage();
                    userInfoActivity.showMessage(errMsg);
                }

            }
        });
    }


}
