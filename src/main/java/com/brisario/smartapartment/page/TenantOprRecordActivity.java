/*
 * Shows the operation records of one device and lets the user filter them by opening type and sort
 * them by time. initData reads the device id from the intent, builds the two drop-down popups and
 * the list, then asks DevModle for the records. The answer comes back through getDevRecordSuccess
 * or fail. The loaded records are kept in two independent copies: one is the base that every type
 * filter reads, and the other is the currently shown subset, which the time sorts reorder in
 * place.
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
import com.brisario.smartapartment.net.bean.DevRecord;
import com.brisario.smartapartment.net.modle.DevModle;
import com.brisario.smartapartment.net.modle.RecordeListInterface;
import com.brisario.smartapartment.page.devopr.adapter.DeviceRecordAdapter;
import com.brisario.smartapartment.view.EmptyView;
import app.common.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class TenantOprRecordActivity extends BaseActivity implements RecordeListInterface {

    /**
     * Intent extra key for the device id that initData reads and passes to getRecord.
     */
    public static final String DID = "DID";
    @BindView(R.id.room_operate_rv)
    RecyclerView roomOperateRv;
    @BindView(R.id.cb_operate_time)
    CheckBox cbOperateTime;
    @BindView(R.id.room_operate_time)
    LinearLayout roomOperateTime;
    @BindView(R.id.cb_operate_type)
    CheckBox cbOperateType;
    @BindView(R.id.room_operate_type)
    LinearLayout roomOperateType;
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

    DeviceRecordAdapter deviceOrderAdapter;
    DevModle devModle;

    /**
     * List exactly as returned in the response; only used as the source of the two copies below.
     */
    List<DevRecord> devRecordList;
    EmptyView emptyView;
    String did;

    /**
     * Unfiltered copy of the loaded records. Every type filter starts from this list, so picking a
     * new type replaces the previous filter instead of narrowing it.
     */
    List<DevRecord> devSelRecordList = new ArrayList<>();
    /**
     * Records currently shown after a type filter. timeDES and timeASC sort this list in place, so
     * sorting keeps the active filter.
     */
    List<DevRecord> devSelRecordListB = new ArrayList<>();

    PopupWindow popTime;
    PopupWindow popOpr;

    /**
     * Opening-type codes compared with each record's getDopentype() in selType; the operation menu
     * uses TYPE_MM, TYPE_ZW, TYPE_APP and TYPE_RZMM.
     */
    final int TYPE_MM = 0;
    final int TYPE_CARD = 1;
    final int TYPE_ZW = 2;
    final int TYPE_APP = 3;

    final int TYPE_KFMM = 4;
    final int TYPE_RZMM = 5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_operate_record;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * The popups and the adapter are created before getRecord is called, because the success
     * callback writes straight into deviceOrderAdapter.
     */
    @Override
    public void initData() {
        tvTitle.setText(R.string.operate_record);
        rlRight.setVisibility(View.INVISIBLE);
        did = getIntent().getStringExtra(DID);
        initpopOpr();
        initpopTime();
        setRv();
        devModle = new DevModle();
        devModle.getRecord(this, did);
    }

    /**
     * One handler for the back area and the two filter bars; the bars open their popup below
     * themselves.
     */
    @OnClick({R.id.room_operate_time, R.id.room_operate_type, R.id.rl_left})
    void onAboutClick(View v) {
        switch (v.getId()) {
            case R.id.room_operate_time:
                showTimePop();
                break;
            case R.id.room_operate_type:
                showOprPop();
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }

    void showTimePop() {
        // The checked box marks which popup is open; popDismiss unchecks it however the popup
        // closes.
        cbOperateTime.setChecked(true);
        popTime.showAsDropDown(roomOperateTime);
    }

    void showOprPop() {
        cbOperateType.setChecked(true);
        popOpr.showAsDropDown(roomOperateType);
    }

    /**
     * The adapter starts with no rows. The empty view with its tip is attached for the cases where
     * the list has nothing to show, such as before the response or after a filter that matches no
     * record.
     */
    void setRv() {
        deviceOrderAdapter = new DeviceRecordAdapter(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        roomOperateRv.setLayoutManager(mLayoutManager);
        roomOperateRv.setAdapter(deviceOrderAdapter);
        emptyView = new EmptyView(this);
        emptyView.setEmptyTips("暂无记录");
        deviceOrderAdapter.setEmptyView(emptyView);
    }

    protected void initpopOpr() {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_record_opr, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // The final true makes the popup focusable, so it receives the back key and an outside
        // touch closes it.
        popOpr = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popOpr.setFocusable(true);
        // Back is consumed here so it closes the popup and resets the checkbox instead of
        // finishing the activity.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popDismiss(popOpr, cbOperateType);
                    return true;
                }
                return false;
            }
        });
        // A touch reaching the content view closes the menu; returning false leaves the event
        // unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popDismiss(popOpr, cbOperateType);
                return false;
            }
        });
        // Covers closes that do not go through popDismiss, such as an outside tap, so the checkbox
        // never stays checked on a closed popup.
        popOpr.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDismiss(popOpr, cbOperateType);
            }
        });
        setOprMenuClick(contentView);
    }

    /**
     * Each of the four items closes the menu and then filters by one code: ble to TYPE_APP, zw to
     * TYPE_ZW, pwd to TYPE_MM and mk to TYPE_RZMM.
     */
    void setOprMenuClick(View contentView) {
        TextView ble = contentView.findViewById(R.id.item_record_ble);
        TextView mk = contentView.findViewById(R.id.item_record_mk);
        TextView zw = contentView.findViewById(R.id.item_record_zw);
        TextView pwd = contentView.findViewById(R.id.item_record_pwd);

        ble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
                selType(TYPE_APP);
            }
        });

        zw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
                selType(TYPE_ZW);
            }
        });

        pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
                selType(TYPE_MM);
            }
        });

        mk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popOpr, cbOperateType);
                selType(TYPE_RZMM);
            }
        });
    }

    /**
     * Shared close routine for both popups, paired with the checkbox of the bar that opened it.
     */
    void popDismiss(PopupWindow popupWindow, CheckBox cbOperateTyp) {
        popupWindow.dismiss();
        cbOperateTyp.setChecked(false);
    }

    /**
     * Built like the operation popup, except touches on its content do not close it; only an item,
     * back or an outside tap does.
     */
    protected void initpopTime() {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_record_time, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popTime = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popTime.setFocusable(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popDismiss(popTime, cbOperateTime);
                    ToastUtil.showShortToast(TenantOprRecordActivity.this, "setOnKeyListener");
                    return true;
                }
                return false;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popDismiss(popTime, cbOperateTime);
            }
        });
        setTimeMenuClick(contentView);
    }

    /**
     * dx sorts newest first and zx oldest first; both act on the current filtered list.
     */
    void setTimeMenuClick(View contentView) {
        TextView dx = contentView.findViewById(R.id.item_record_time_dx);
        TextView zx = contentView.findViewById(R.id.item_record_time_zx);
        dx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popTime, cbOperateTime);
                timeDES();
            }
        });
        zx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popDismiss(popTime, cbOperateTime);
                timeASC();
            }
        });
    }

    void timeDES() {
        // Comparing o2 with o1 reverses the natural order of getDopentime, so for two records with
        // times a < b, b is placed first.
        Collections.sort(devSelRecordListB, new Comparator<DevRecord>() {
            @Override
            public int compare(DevRecord o1, DevRecord o2) {
                return o2.getDopentime().compareTo(o1.getDopentime());
            }
        });
        deviceOrderAdapter.setNewData(devSelRecordListB);
    }

    void timeASC() {
        // Natural order of getDopentime, so with times a < b the record with a comes first.
        Collections.sort(devSelRecordListB, new Comparator<DevRecord>() {
            @Override
            public int compare(DevRecord o1, DevRecord o2) {
                return o1.getDopentime().compareTo(o2.getDopentime());
            }
        });
        deviceOrderAdapter.setNewData(devSelRecordListB);
    }

    /**
     * A fresh list is built on each call, so the previous order and filter are dropped. For
     * example, with base types [0, 3, 0], selType(0) shows the two type-0 records in their loaded
     * order. Before any response arrives the base list is empty, so the result is empty.
     */
    void selType(int type) {
        devSelRecordListB = new ArrayList<>();
        for (int i = 0; i < devSelRecordList.size(); i++) {
            if (devSelRecordList.get(i).getDopentype() == type) {
                devSelRecordListB.add(devSelRecordList.get(i));
            }
        }
        deviceOrderAdapter.setNewData(devSelRecordListB);
    }

    @Override
    public void fail(String errorMessage) {
        // Errors only raise a toast; the list keeps whatever it showed before.
        ToastUtil.showShortToast(this, errorMessage);
    }

    /**
     * Separate copies are made so that sorting the shown list in place never reorders the base
     * list used by the filters. Until a filter is chosen, both copies hold the same records.
     */
    @Override
    public void getDevRecordSuccess(BaseRespon<List<DevRecord>> message) {
        devRecordList = message.getData();
        devSelRecordList = new ArrayList<>(devRecordList);
        devSelRecordListB = new ArrayList<>(devRecordList);
        deviceOrderAdapter.setNewData(devSelRecordList);
    }
}
