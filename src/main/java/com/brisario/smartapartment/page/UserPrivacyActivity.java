/*
 * Shows a fixed privacy-policy web page in a WebView, below a title bar whose right side is
 * hidden. inti sets the title and calls setWebView. setWebView configures the WebView, installs
 * clients that keep links inside the view and log errors and load progress, then starts the load.
 * onDestroy tears the WebView down before the base class's onDestroy runs; tapping the back area
 * just finishes the activity.
 */
package com.brisario.smartapartment.page;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.orhanobut.logger.Logger;

public class UserPrivacyActivity extends BaseActivity {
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
    @BindView(R.id.user_privacy_wb)
    WebView userPrivacyWb;
    /**
     * Set in setWebView and used only while configuring the view.
     */
    WebSettings mWebSettings;

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_user_privacy;
    }

    @Override
    public void inti() {
        tvTitle.setText("用户隐私协议");
        // INVISIBLE instead of GONE keeps the right slot's space in the title bar layout.
        rlRight.setVisibility(View.INVISIBLE);
        setWebView();
    }

    @OnClick(R.id.rl_left)
    void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The guard and the nulling at the end mean that a repeated teardown does nothing.
        if (userPrivacyWb != null) {
            // A blank page is loaded and history cleared first, so the view stops showing the
            // policy before it is detached.
            userPrivacyWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            userPrivacyWb.clearHistory();

            ((ViewGroup) userPrivacyWb.getParent()).removeView(userPrivacyWb);
            // The view has already been removed from its parent before destroy, and the field is
            // cleared afterwards.
            userPrivacyWb.destroy();
            userPrivacyWb = null;
        }
        super.onDestroy();
    }

    void setWebView() {
        mWebSettings = userPrivacyWb.getSettings();
        // Lets scripts run and open windows on their own, as the page may need.
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // A wide viewport with overview mode scales the page to fit the screen width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        //开启DomStorage缓存
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        //Android 5.0以后适配办法
        if (Build.VERSION.SDK_INT >= 21) {
            userPrivacyWb.getSettings().
                    setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //WebView加载web资源
        userPrivacyWb.setWebViewClient(new WebViewClient() {
            // Loads every followed link in this same WebView; returning true tells the WebView
            // that the app has handled the navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                // Errors are only logged; the page is not replaced with anything.
                super.onReceivedError(view, request, error);
                Logger.d("=============onReceivedError");
                request.isForMainFrame();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load, so the page is not shown in that case.
                handler.cancel();
            }

            // Older form of the error callback, still used on devices where the request-based form
            // is not called; it logs the same message.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view,
                                        int errorCode,
                                        String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("=============onReceivedError");
            }
        });
        userPrivacyWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view,
                                          int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100; only the final value is logged, as a sign that
                // loading has finished.
                if (newProgress == 100) {
                    Logger.d("=============webview加载完成");
                }
            }

        });
        // The load starts only after both clients are set, so they see the first request.
        userPrivacyWb.loadUrl("https://www.vendor.example/privacy.html");
    }
}
