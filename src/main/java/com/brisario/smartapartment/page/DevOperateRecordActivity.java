/*
 * Shows a device's operation record screen: a title bar, a list, and two drop-down popups, one
 * anchored under the time row and one under the type row. inti reads the device id from the
 * launching intent, builds both popup windows once and sets up the RecyclerView. It relies on the
 * view fields already being filled by DevOperateRecordActivity_ViewBinding. Taps on the header
 * rows go through onAboutClick, which checks the matching checkbox and opens its popup. Every way
 * of closing a popup ends in popDismiss, through its dismiss listener at the latest, so each
 * checkbox stays checked only while its menu is open.
 */
package com.brisario.smartapartment.page;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.page.devorder.DeviceRecordAdapter;
import com.brisario.smartapartment.utils.ToastUtil;

public class DevOperateRecordActivity extends BaseActivity {

    ImageView imgLeft;
    ImageView imgHeadPic;
    RelativeLayout rlLeft;
    TextView tvTitle;
    ImageView imgRight;
    TextView tvRight;
    RelativeLayout rlRight;
    CheckBox cbOperateTime;
    LinearLayout roomOperateTime;
    CheckBox cbOperateType;
    LinearLayout roomOperateType;
    RecyclerView roomOperateRv;
    /**
     * Device id taken from the "DID" intent extra; getStringExtra yields null if the extra was not
     * supplied.
     */
    String did;
    DeviceRecordAdapter deviceOrderAdapter;
    /**
     * Both popups are created once in inti and reused on every tap.
     */
    PopupWindow popOpr;
    PopupWindow popTime;
    DevModle devModle;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_room_operate_record;
    }

    /**
     * Dereferences tvTitle, rlRight and roomOperateRv, so the bound fields must be set before this
     * runs.
     */
    @Override
    public void inti() {
        tvTitle.setText(R.string.operate_record);
        // INVISIBLE rather than GONE keeps the right-hand slot's space in the layout while hiding
        // it.
        rlRight.setVisibility(View.INVISIBLE);
        did = getIntent().getStringExtra("DID");
        // The popups must exist before any tap reaches showTimePop or showOprPop, which use them
        // without a null check.
        initpopOpr();//获取POP操作类型窗体
        initpopTime();//获取POP t显示时间窗体
        setRv();
        devModle = new DevModle();
    }

    /**
     * Receives clicks from the three views wired in DevOperateRecordActivity_ViewBinding and
     * branches on their ids; any other id is ignored.
     */
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.room_operate_time:
                showTimePop();
                break;
            case R.id.room_operate_type:
                showOprPop();
                break;
        }
    }

    void showTimePop() {
        // Checking the box marks the time menu as open; popDismiss unchecks it when the menu
        // closes.
        cbOperateTime.setChecked(true);
        popTime.showAsDropDown(roomOperateTime);
    }

    void showOprPop() {
        cbOperateType.setChecked(true);
        popOpr.showAsDropDown(roomOperateType);
    }

    void setRv() {
        // The adapter is constructed with null as its data.
        deviceOrderAdapter = new DeviceRecordAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        roomOperateRv.setLayoutManager(manager);
        roomOperateRv.setAdapter(deviceOrderAdapter);
    }

    protected void initpopOpr() {
        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values passed
        // to the PopupWindow.
        View popView = getLayoutInflater().inflate(R.layout.pop_record_opr, null);
        // Lets the content view hold focus, so its key listener can see the back key while the
        // popup is shown.
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        popOpr = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popOpr.setFocusable(true);
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Back closes the menu and is consumed by returning true; other keys are passed
                // on.
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popDismiss(popOpr, cbOperateType);
                    return true;
                }
                return false;
            }
        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch that reaches the popup's own view closes the menu; returning false
                // leaves the event unconsumed.
                popDismiss(popOpr, cbOperateType);
                return false;
            }
        });
        // Covers closings that bypass the other listeners, such as PopupWindow closing itself, so
        // the type checkbox is still cleared.
        popOpr.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDismiss(popOpr, cbOperateType);
            }
        });
        setOprMenuClick(popView);
    }

    /**
     * Each of the four menu items only closes the menu and clears the type checkbox.
     */
    void setOprMenuClick(View v) {
        TextView recordBle = (TextView) v.findViewById(R.id.item_record_ble);
        TextView recordMk = (TextView) v.findViewById(R.id.item_record_mk);
        TextView recordZw = (TextView) v.findViewById(R.id.item_record_zw);
        TextView recordPwd = (TextView) v.findViewById(R.id.item_record_pwd);
        recordBle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
            }
        });
        recordZw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
            }
        });
        recordPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
            }
        });
        recordMk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
            }
        });
    }

    /**
     * Shared close routine for both popups. Each popup's dismiss listener calls it as well, so it
     * can run a second time for a window that is already closing.
     */
    void popDismiss(PopupWindow popupWindow, CheckBox cb) {
        popupWindow.dismiss();
        cb.setChecked(false);
    }

    protected void initpopTime() {
        View popView = getLayoutInflater().inflate(R.layout.pop_record_time, null);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        popTime = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popTime.setFocusable(true);
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                    popDismiss(popTime, cbOperateTime);
                    ToastUtil.showToast(DevOperateRecordActivity.this, "setOnKeyListener");
                    return true;
                }
                return false;
            }
        });
        // Unlike the type menu, a touch on the time popup's own view does nothing and is not
        // consumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        popTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDismiss(popTime, cbOperateTime);
            }
        });
        setTimeMenuClick(popView);
    }

    void setTimeMenuClick(View v) {
        TextView timeDx = (TextView) v.findViewById(R.id.item_record_time_dx);
        TextView timeZx = (TextView) v.findViewById(R.id.item_record_time_zx);

        timeDx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popTime, cbOperateTime);
            }
        });
        timeZx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popTime, cbOperateTime);
            }
        });
    }

    public void getDevRecordSuccess(BaseRespon response) {

    }

    /**
     * Shows the given message as a toast.
     */
    public void fail(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }
}
