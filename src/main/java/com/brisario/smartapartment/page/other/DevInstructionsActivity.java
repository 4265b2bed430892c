/*
 * Shows a usage-instructions page by loading a bundled HTML asset into a WebView. initData sets
 * the title, hides the right header button and calls initWebView. initWebView configures
 * JavaScript, zoom, storage and caching, and installs clients that keep navigation inside the
 * view, cancel on SSL errors and log load errors and completion. It then loads the asset.
 * onDestroy tears the WebView down before the base class runs its own cleanup.
 */
package com.brisario.smartapartment.page.other;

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

import shared.logging.core.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

public class DevInstructionsActivity extends BaseActivity {

    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_headPic)
    public ImageView imgHeadPic;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_right)
    public ImageView imgRight;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.rl_right)
    public RelativeLayout rlRight;
    @BindView(R.id.user_privacy_wb)
    public WebView userPrivacyWb;
    public WebSettings webSettings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev_instructions;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText("使用说明");
        rlRight.setVisibility(View.INVISIBLE);
        initWebView();
    }

    public void initWebView() {
        webSettings = userPrivacyWb.getSettings();
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // A wide viewport combined with overview mode fits the page to the screen width when it
        // loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP resources, as a browser would.
        if (Build.VERSION.SDK_INT >= 21) {
            userPrivacyWb.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        userPrivacyWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.log("=============onReceivedError");
                request.isForMainFrame();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of proceeding.
                handler.cancel();
            }

            //WebView加载web资源
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true tells the system the
                // URL was handled, so no external browser opens.
                view.loadUrl(url);
                return true;
            }

            /*
             * 通知主应用程序的网页加载错误。
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.log("=============onReceivedError");
            }
        });

        userPrivacyWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Progress reaches 100 when the page has finished loading, and only that point is
                // logged.
                if (newProgress == 100) {
                    Logger.log("=============webview加载完成");
                }
            }
        });
        // The android_asset path points to the app's assets folder.
        userPrivacyWb.loadUrl("file:///android_asset/show_pdf.html");
    }

    @OnClick({R.id.rl_left})
    public void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check guards against a second teardown after the field has been cleared below.
        if (userPrivacyWb != null) {
            // Loading empty content first stops the current page's work. The view is then removed
            // from its parent because destroy should not be called while the WebView is still
            // attached.
            userPrivacyWb.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            userPrivacyWb.clearHistory();

            ((ViewGroup) userPrivacyWb.getParent()).removeView(userPrivacyWb);
            userPrivacyWb.destroy();
            // Nulled so that the check above and any later code see that the view is gone.
            userPrivacyWb = null;
        }
        super.onDestroy();
    }
}
