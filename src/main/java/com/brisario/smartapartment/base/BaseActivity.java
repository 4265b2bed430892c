/*
 * Base class for the app's screens. onCreate registers the activity with MyApplication and makes
 * the status bar translucent when asked. It then sets the layout, binds views, creates
 * dialogBuilder and only then calls initData, so subclasses can use bound views and the builder
 * there. onDestroy undoes this: it drops pending handler work, closes the loading and builder
 * dialogs and removes the activity from the application's list. The remaining helpers share the
 * loading dialog field and the main-thread handler.
 */
package com.brisario.smartapartment.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.common.ui.dialog.DialogBuilder;
import app.common.widget.ToastUtil;

import butterknife.ButterKnife;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;

/**
 * Activity基类: sets the screen's layout, binds its views, keeps it in the app's activity list,
 * then hands over to {@link #initData()}.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public DialogBuilder dialogBuilder;
    /**
     * Runs posted work on the main thread; all of it is cleared in onDestroy so nothing runs after
     * the screen is gone.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first showLoading and reused; later calls only change its message.
     */
    public ProgressDialog loadingDialog;

    /** The screen's layout. */
    public abstract int getLayoutId();

    /** Reads the intent and fills the bound views; runs once the views are bound. */
    public abstract void initData();

    /** Whether the status bar is see-through. */
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // The flag is checked through the overridable isBarTransparent before the layout is set;
        // by default the bar stays opaque.
        if (isBarTransparent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views it looks up come from that layout.
        // initData runs last so it sees bound views.
        ButterKnife.bind(this);
        dialogBuilder = new DialogBuilder();
        initData();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        hideLoading();
        dialogBuilder.dismiss();
        // Registration goes through addActivity, but removal works on the application's activities
        // list directly.
        MyApplication.getInstance().activities.remove(this);
        super.onDestroy();
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openActivity(Intent intent) {
        startActivity(intent);
    }

    public void showToast(String message) {
        ToastUtil.showShortToast(this, message);
    }

    /**
     * showMessage and showTip are both the same short toast as showToast.
     */
    public void showMessage(String message) {
        showToast(message);
    }

    public void showTip(String message) {
        showToast(message);
    }

    public void showTipDialog(String message) {
        showTipDialog(message, null);
    }

    /** A tip with one button; the listener (or a plain dismiss) runs when it is pressed. */
    public void showTipDialog(String message, DialogInterface.OnClickListener listener) {
        // No dialog is built once the activity is finishing; the same guard protects showLoading.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener)
                .show();
    }

    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Taps outside the loading dialog do not close it, so only hideLoading or a cancel
            // ends it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Bluetooth is on; otherwise the user is told to turn it on. */
    public boolean isBleReady() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the device has no Bluetooth. Both cases show the same toast and
        // return false.
        if (adapter == null || !adapter.isEnabled()) {
            showToast(getString(R.string.bluetooth_open));
            return false;
        }
        return true;
    }

    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (focus != null) {
            hideKeyboard(focus);
        }
    }
}
