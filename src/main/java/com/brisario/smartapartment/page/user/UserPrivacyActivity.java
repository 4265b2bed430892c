/*
 * Shows the privacy agreement page in a WebView. initData sets the title, hides the right header
 * item and calls initWebView, which configures the settings, installs the page and progress
 * clients and loads one fixed address. Links followed from the page open in the same WebView,
 * certificate errors cancel the load, and load errors and completion are only logged. onDestroy
 * blanks, detaches and destroys the WebView before the base class finishes destroying the
 * activity.
 */
package com.brisario.smartapartment.page.user;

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

import com.orhanobut.logger.Logger;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;

/**
 * 用户隐私协议
 */
public class UserPrivacyActivity extends BaseActivity {
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.img_head_pic)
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
        return R.layout.activity_user_privacy;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText("用户隐私协议");
        // INVISIBLE rather than GONE keeps the right slot taking up its space in the header.
        rlRight.setVisibility(View.INVISIBLE);


        initWebView();
    }

    /**
     * 加载隐私协议
     */
    public void initWebView() {
        // The settings object is kept in a field, while the later mixed-content call fetches it
        // again through getSettings.
        webSettings = userPrivacyWb.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setAppCacheEnabled(true);//设置是否使用文件缓存
        webSettings.setDomStorageEnabled(true);//设置是否开启DOM存储API权限
        webSettings.setLoadsImagesAutomatically(true);//加载图片资源
        webSettings.setMediaPlaybackRequiresUserGesture(false);//音频是否可以自动播放
        //5.0及以上允许混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check; compatibility
            // mode lets the page load some HTTP content inside an HTTPS page.
            userPrivacyWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        userPrivacyWb.setWebViewClient(new WebViewClient() {
            /**
             * API < 23 的回调方法
             * @param view WebView内核触发error的回调
             * @param errorCode 一个通过WebView的常量类定义的错误
             * @param description 获取给定错误代码的字符串
             * @param failingUrl 让webview去检索未完全加载的的资源时发生错误的url
             */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Only logs; the WebView keeps whatever it shows, and the user gets no retry or
                // message.
                Logger.d("=============onReceivedError");
            }
            /**
             * API >= 23 的回调方法
             * @param view 触发错误的webview
             * @param request 出错的资源请求
             * @param error 错误信息
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Logger.d("=============onReceivedError");
                request.isForMainFrame();
            }

            // 在当前WebView中打开链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the page navigates to, on any host, is loaded here rather than handed
                // to another app.
                view.loadUrl(url); // 加载新的url
                return true; // 返回true,代表事件已处理,事件流到此终止
            }
            //证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        userPrivacyWb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only the value 100 is logged; partial progress is ignored.
                if (newProgress == 100){
                    Logger.d("=============webview加载完成");
                }
            }
        });
        // The address is fixed, so showing a different page means changing this string.
        userPrivacyWb.loadUrl("https://www.vendor.example/privacy.html");
    }


    /**
     * Only rl_left is bound to this handler, so the default branch is not reached through the
     * binding.
     */
    @OnClick(R.id.rl_left)
    public void onAboutClick(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        if (userPrivacyWb != null) {
            // 清空页面内容后再移除并销毁
            userPrivacyWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            userPrivacyWb.clearHistory();
            ((ViewGroup) userPrivacyWb.getParent()).removeView(userPrivacyWb);
            userPrivacyWb.destroy();
            // Cleared so nothing later uses the destroyed WebView; the binding's unbind also nulls
            // this field.
            userPrivacyWb = null;

        }
        // super.onDestroy runs last, after the WebView has been released.
        super.onDestroy();
    }
}
