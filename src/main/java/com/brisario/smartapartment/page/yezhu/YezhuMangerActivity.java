/*
 * Edits the owner account tied to one room: it reads a RoomBean from the launching intent, asks
 * RemoteApi for the existing record by did, and fills three text fields and a three-row permission
 * list. The visibility of the delete view works as shared state. onDetailLoaded shows it when a
 * result carries data and hides it when not, and saveYezhu reads it to choose between saveEscrow
 * and addEscrow. The public onAddSuccess, onDeleteSuccess, onUpdateSuccess and onDetailLoaded
 * methods take BaseRespon results and then toast, refill the form or close the screen.
 */
package com.brisario.smartapartment.page.yezhu;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.core.net.json.JsonUtils;
import app.common.presenter.RemoteApi;
import app.common.widget.ToastUtil;
import app.common.widget.ValidatorUtils;

import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.net.bean.YezhuAddRequest;
import com.brisario.smartapartment.net.bean.YezhuBean;
import com.brisario.smartapartment.net.bean.YezhuPriority;

import java.util.ArrayList;
import java.util.List;

//业主信息的管理

public class YezhuMangerActivity extends BaseActivity  {

    /**
     * presenter, gid and did are assigned only in initData and only when the DEV_INFO extra is
     * present, so every remote call made below depends on that extra having been passed.
     */
    public RemoteApi presenter;
    public String gid;
    public String did;
    /**
     * Created in initPowerList, its rows are replaced in onDetailLoaded, and saveYezhu reads its
     * three flags by row position.
     */
    public YezhuPowerAdapter powerAdapter;
    public RoomBean roomInfo;	//设备信息


    @Override
    public int getLayoutId() {
        return R.layout.yezhu_manger_layout;
    }


    @Override
    public boolean isBarTransparent() {
        return false;
    }

    @Override
    public void initData() {
        tvTitle.setText("业主账号");
        tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(R.string.text_save);
        imgRight.setVisibility(View.GONE);

        Intent intent = getIntent();
        // A missing extra leaves roomInfo null; then no fetch runs and presenter stays unset.
        roomInfo = (RoomBean) intent.getSerializableExtra("DEV_INFO");
        if (roomInfo != null){
            gid = roomInfo.getGid();
            did = roomInfo.getDid();
            presenter = new RemoteApi();
            presenter.getEscrow(YezhuMangerActivity.this, did);
        }

        // The default list is built whether or not roomInfo exists, so the RecyclerView has an
        // adapter before any detail result replaces its rows.
        initPowerList();
    }

    public final void onDeleteClick() {
        showDeleteDialog();
    }

    public final void saveYezhu() {
        String account = yezhuMangerAccount.getText().toString().trim();
        String name = yezhuMangerNameed.getText().toString().trim();
        String tip = yezhuMangerTips.getText().toString().trim();

        // Checks stop at the first failure, so only one toast shows, in this order: empty name,
        // empty account, then an account that is neither phone nor email. Because the text is
        // trimmed first, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, getString(R.string.ui_dev_name_empty));
            return;
        }
        if(TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, getString(R.string.text_security_question));
            return;
        }
        if (!ValidatorUtils.isPhoneOrEmail(account)) {
            ToastUtil.showShortToast(this, getString(R.string.text_ui_yezhu_account_error));
            return;
        }

        YezhuAddRequest request = new YezhuAddRequest();
        request.setGid(gid);
        request.setDid(did);
        request.setAccount(account);
        request.setDmname(name);
        request.setRemark(tip);
        // Flags are taken by row position: row 0 to orderflag, row 1 to recordflag, row 2 to
        // openflag. This matches the order in which rows are added in initPowerList and
        // onDetailLoaded, so reordering one list means reordering all three places.
        request.setOrderflag(powerAdapter.getFirstPriorityFlag());
        request.setRecordflag(powerAdapter.getSecondPriorityFlag());
        request.setOpenflag(powerAdapter.getThirdPriorityFlag());

        // 删除按钮可见表示业主已存在，走修改；否则走添加
        if (yezhuMangerDelTv.getVisibility() == View.VISIBLE)
            presenter.saveEscrow(YezhuMangerActivity.this, JsonUtils.toJson(request));
        else
            presenter.addEscrow(YezhuMangerActivity.this, JsonUtils.toJson(request));

    }

    /**
     * One handler serves the three views wired up by the binding class: back closes, the right
     * title action saves, and the delete view asks for confirmation first.
     */
    @OnClick({R.id.rl_left, R.id.rl_right, R.id.yezhu_manger_del_tv})
    public void onAbouck(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_right:
                saveYezhu();
                break;
            case R.id.yezhu_manger_del_tv:
                onDeleteClick();
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示信息
     *
     * @param message 提示内容
     */
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The first two permissions start checked and the third unchecked. A new owner keeps these
     * defaults until a detail result replaces them.
     */
    public final void initPowerList(){
        List<YezhuPriority> poewrs = new ArrayList<>();
        poewrs.add(new YezhuPriority("查看订单", true));
        poewrs.add(new YezhuPriority("开门记录", true));
        poewrs.add(new YezhuPriority("蓝牙开门", false));
        powerAdapter = new YezhuPowerAdapter(poewrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(YezhuMangerActivity.this);
        yezhuMangerPowerLv.setLayoutManager(layoutManager);
        yezhuMangerPowerLv.setAdapter(powerAdapter);
    }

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
    @BindView(R.id.yezhu_manger_account)
    public EditText yezhuMangerAccount;
    @BindView(R.id.yezhu_manger_nameed)
    public EditText yezhuMangerNameed;
    @BindView(R.id.yezhu_manger_tips)
    public EditText yezhuMangerTips;
    @BindView(R.id.yezhu_manger_power_lv)
    public RecyclerView yezhuMangerPowerLv;
    @BindView(R.id.yezhu_manger_priority_ll)
    public LinearLayout yezhuMangerPriorityLl;
    @BindView(R.id.yezhu_manger_del_tv)
    public TextView yezhuMangerDelTv;

    //============================================ = 回调 ===============================================================
    /**
     * 添加业主账户的回调
     */
    public void onAddSuccess(BaseRespon respon ){
        showToast("添加成功");
        // Fetching again after an add lets onDetailLoaded show the delete view when data comes
        // back, so the next save goes to saveEscrow instead of adding once more.
        presenter.getEscrow(this, did);
    }

    /**
     * 删除业主账户的回调
     */
    public void onDeleteSuccess(BaseRespon respon){
        showToast("删除成功");
        finish();
    }

    /**
     * 更新业主账户的回调
     */
    public void onUpdateSuccess(BaseRespon respon){
        // Nothing is fetched after an update; the form already shows the values that were sent.
        showToast("修改成功");
    }

    /**
     * 显示业主账户详情的回调
     */
    public void onDetailLoaded(BaseRespon<YezhuBean> respon){
        YezhuBean bean = respon.getData();
        if (bean != null){
            yezhuMangerAccount.setText(bean.getAccount());
            yezhuMangerNameed.setText(bean.getDmname());
            yezhuMangerTips.setText(bean.getRemark());

            List<YezhuPriority> poewrs = new ArrayList<>();
            // Only a flag equal to 1 checks its row. For example, orderflag 1, recordflag 0 and
            // openflag 2 give checked, unchecked, unchecked.
            poewrs.add(new YezhuPriority("查看订单", bean.getOrderflag() == 1));
            poewrs.add(new YezhuPriority("开门记录", bean.getRecordflag() == 1));
            poewrs.add(new YezhuPriority("蓝牙开门", bean.getOpenflag() == 1));

            powerAdapter.setNewData(poewrs);

            yezhuMangerDelTv.setVisibility(View.VISIBLE);
        } else {
            // With no data the delete view is hidden, so the next saveYezhu call adds rather than
            // updates.
            yezhuMangerDelTv.setVisibility(View.GONE);
        }
    }


    /**
     * 显示删除提示框
     * （1）右键按钮事件，删除业主
     * （2）左键按钮事件，取消
     */
    public void showDeleteDialog() {
        dialogBuilder.setRightButton(getString(R.string.alert_bt_confirm), getResources().getColor(R.color.btn_text_blue));

        dialogBuilder.setLeftText(getString(R.string.alert_bt_cancel));
        dialogBuilder.setMessage("业主删除后不可恢复");
        dialogBuilder.setTitle("删除业主");

        /* 点击事件 */
        dialogBuilder.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
                // The record to delete is chosen by did alone. The dialog is dismissed before the
                // request goes out, whatever its outcome.
                presenter.deleteEscrow(YezhuMangerActivity.this, did);
            }
        });
        dialogBuilder.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.createConfirmDialog(this).show();
    }


}
