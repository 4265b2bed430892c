/*
 * Shows the about screen with the app version and handles taps on the back button, the update row
 * and the privacy row. The version label and the update request both use the package version name.
 * A tap on the update row posts that version as JSON to the update endpoint, with the stored token
 * in a "token" header. The callback shows a toast only when the server reports failure or the
 * request errors. The views are filled in by AboutActivity_ViewBinding, which sends each listed
 * click to onAboutClick.
 */
package com.brisario.smartapartment.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.Url;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.CheckUpdateRequest;
import com.brisario.smartapartment.net.callback.Convert;
import com.brisario.smartapartment.net.callback.JsonCallback;
import com.brisario.smartapartment.utils.PackageUtils;
import com.brisario.smartapartment.utils.PreferencesUtils;
import com.brisario.smartapartment.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.img_left)
    ImageView imgLeft;
    @BindView(R.id.img_head_pic)
    ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;

    @BindView(R.id.app_version)
    TextView appVersion;
    @BindView(R.id.about_check_update)
    LinearLayout aboutCheckUpdate;
    @BindView(R.id.about_user_fw)
    LinearLayout aboutUserFw;
    @BindView(R.id.about_ys_xy)
    LinearLayout aboutYsXy;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_about_us;
    }

    @Override
    public void inti() {
        // INVISIBLE hides the right-hand header area but keeps its space in the layout, unlike
        // GONE.
        rlRight.setVisibility(View.INVISIBLE);
        tvTitle.setText(R.string.about_us);
        // The version label is built from the R.string.app_version format with the package version
        // name, so the label text carries that template's wording, not only the bare version.
        appVersion.setText(getResources().getString(R.string.app_version,PackageUtils.getVersionName(this)));
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Each listed id gets a listener in the binding class that passes the tapped view itself, so
     * the switch keys on that view's id.
     */
    @OnClick({R.id.rl_left, R.id.about_check_update, R.id.about_user_fw, R.id.about_ys_xy})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.about_check_update:
                checkUpdate();
                break;
            case R.id.about_user_fw:
                break;
            case R.id.about_ys_xy:
                openActivity(UserPrivacyActivity.class);
                break;
        }
    }

    /**
     * Reads the token fresh on each tap, so a token changed elsewhere is picked up without
     * reopening the screen.
     */
    void checkUpdate(){
        Logger.d("=======" + Url.apiAppUpdate);
        String token = PreferencesUtils.getToken(this);
        Logger.d("=======token" + token);

        // The request takes the bare package version name, without the wording the
        // app_version string format adds around it in the label.
        CheckUpdateRequest request = new CheckUpdateRequest(PackageUtils.getVersionName(this));

        // tag(this) marks the request with this activity, so OkGo can find or cancel it by that
        // tag.
        OkGo.<BaseRespon>post(Url.apiAppUpdate)
                .tag(this)
                .headers("token", token)
                .upJson(Convert.toJson(request))
                .execute(new JsonCallback<BaseRespon>() {
                    @Override
                    public void onSuccess(Response<BaseRespon> response) {
                        Logger.d("=======" + Convert.toJson(response.body()));
                        // Only a body whose isSuccess is false leads to a toast, which shows the
                        // server's message, while a successful answer is only logged.
                        if (!response.body().isSuccess()) {
                            ToastUtil.showToast(AboutActivity.this, response.body().getMessage());
                        }
                    }

                    // Covers transport and parsing failures: the code and exception are logged and
                    // the user sees the generic common_error text, not the server's wording.
                    @Override
                    public void onError(Response<BaseRespon> response) {
                        Logger.d("=======" + response.code() + ":" + response.getException().getLocalizedMessage());
                        Logger.d("=======" + response.getException().getMessage());
                        ToastUtil.showToast(AboutActivity.this, getString(R.string.common_error));
                    }
                });
    }
}
