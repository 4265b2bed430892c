/*
 * Loads and shows the locks bound to one gateway, grouped by block and floor, and drives that
 * gateway's management actions. On each resume the page takes the current gateway from the
 * application object and asks the presenter for its bound locks. onQueryBindLocksSuccess pairs
 * each lock with the apartment rooms sharing its device id, sorts the pairs, sets block and floor
 * flags on them and hands them to the adapter. Title-bar buttons and a drop-down menu open other
 * pages or start a password-checked gateway delete, and deleting a row unbinds that lock.
 */
package com.brisario.smartapartment.page.geteway;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.presenter.ApiRequests;
import app.common.presenter.GatewayPresenter;
import app.common.presenter.PasswordVerifyListener;
import app.common.widget.ToastUtil;

import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.BaseRespon;
import com.brisario.smartapartment.net.bean.GateWayBean;
import com.brisario.smartapartment.net.bean.GateWayBindLockBean;
import com.brisario.smartapartment.net.bean.GateWayBindLockShowBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.geteway.adapter.GatewayLockAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements PasswordVerifyListener so that onVerified and onVerifyFailed receive the outcome of a
 * password check.
 */
public class GatewayOprActivity extends BaseActivity implements PasswordVerifyListener {

    @BindView(R.id.gateway_arrow)
    public ImageView gatewayArrow;
    @BindView(R.id.gateway_add)
    public ImageView gatewayAdd;
    @BindView(R.id.gateway_lockopen)
    public ImageView gatewayLockopen;
    @BindView(R.id.gateway_lock_ll)
    public LinearLayout gatewayLockLl;
    @BindView(R.id.gateway_rv)
    public RecyclerView gatewayRv;
    @BindView(R.id.gateway_lock)
    public LinearLayout gatewayLock;
    @BindView(R.id.img_head_pic)
    public ImageView imgHeadPic;
    @BindView(R.id.img_left)
    public ImageView imgLeft;
    @BindView(R.id.rl_edit_head)
    public RelativeLayout rlEditHead;
    @BindView(R.id.rl_edit_head_img)
    public ImageView rlEditHeadImg;
    @BindView(R.id.rl_left)
    public RelativeLayout rlLeft;
    @BindView(R.id.rl_set_head)
    public RelativeLayout rlSetHead;
    @BindView(R.id.rl_set_head_img)
    public ImageView rlSetHeadImg;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    @Override
    public int getLayoutId() {
        return R.layout.activity_gateway_opr;
    }

    @Override
    public boolean isBarTransparent() {
        return false;
    }

    /**
     * Created in initData; the bound-lock query, the gateway delete and the lock unbind all go
     * through it.
     */
    public GatewayPresenter gatewayPresenter;
    public GatewayLockAdapter lockAdapter;
    public PopupWindow popupMenu;
    /**
     * Used only for the password check that comes before a gateway delete.
     */
    public ApiRequests lockHelper;
    /**
     * Reassigned from the application object in every onResume, so it is null until the first
     * resume; the bind, info, firmware and delete actions all read it.
     */
    public GateWayBean gateway;
    /**
     * Read once from the GID intent extra and only forwarded to the bind and info pages.
     */
    public String gatewayId;

    /**
     * The list passed to the adapter; the same list object is cleared and refilled on each
     * successful query.
     */
    public List<GateWayBindLockShowBean> gateWayBindLockShowBeans = new ArrayList<>();
    /**
     * Replaced, not refilled, by the response data on each query.
     */
    public List<GateWayBindLockBean> bindLockBeans = new ArrayList<>();
    /**
     * Rooms whose device id matches a bound lock; matchRooms only appends to it, so it must be
     * cleared before each match.
     */
    public List<RoomBean> bindRoomBeans = new ArrayList<>();

    /**
     * Turns the bound-lock response into display rows. Example: locks with ids d1 and d2 and
     * apartment rooms with ids d2 and d3 give bindRoomBeans [d2] and one row pairing the d2 room
     * with the d2 lock; d1 is dropped because no room shares its id.
     */
    public void onQueryBindLocksSuccess(BaseRespon<List<GateWayBindLockBean>> respon) {

        // A null payload clears the adapter but leaves the lists and application keys from the
        // previous query untouched; an empty list goes through the normal path and yields no rows.
        if (respon.getData() == null) {
            lockAdapter.setNewData(null);
        } else {

            gateWayBindLockShowBeans.clear();
            bindRoomBeans.clear();
            // The application's key set is rebuilt below from the matched ids, so ids from an
            // earlier query are removed first.
            MyApplication.getInstance().clearKeys();

            bindLockBeans = respon.getData();

            // 通过门锁匹配公寓下房间
            matchRooms(bindLockBeans);
            Logger.log("=======bindRoomBeans = " + bindRoomBeans.size());

            // Each lock is paired with every room of the same id, so an id found on two rooms
            // yields two rows and addKey is called twice for it.
            for (int i = 0; i < bindLockBeans.size(); i++) {
                for (int j = 0; j < bindRoomBeans.size(); j++) {
                    String bindDid = bindLockBeans.get(i).getDid();
                    String roomDid = bindRoomBeans.get(j).getDid();
                    if (bindDid.equals(roomDid)) {
                        gateWayBindLockShowBeans.add(new GateWayBindLockShowBean(bindRoomBeans.get(j), bindLockBeans.get(i)));

                        MyApplication.getInstance().addKey(bindDid);
                    }
                }
            }
            Logger.log("==========gateWayBindLockShowBeans  " + gateWayBindLockShowBeans.size());

            // 排序
            sortBindLocks(gateWayBindLockShowBeans);

            // 设置展示标识位
            updateShowFlags(gateWayBindLockShowBeans);

            lockAdapter.setNewData(gateWayBindLockShowBeans);
        }
    }

    /**
     * Sets showBlock and showFloor on each row's room by comparing it with the row before, so the
     * list must already be sorted. Example: rows A/1楼, A/1楼, A/2楼, B/1楼 give block flags true,
     * false, false, true and floor flags true, false, true, true.
     */
    public void updateShowFlags(List<GateWayBindLockShowBean> gateWayBindLockShowBeans) {
        for (int i = 0; i < gateWayBindLockShowBeans.size(); i++) {

            boolean isFloor = false;
            boolean isBlock = false;

            // The first row always gets the floor flag, and gets the block flag only when it has a
            // non-empty block name.
            if (i == 0) {
                if (TextUtils.isEmpty(gateWayBindLockShowBeans.get(i).getRoomBean().getBlockname())){
                    // 不是公寓
                    isBlock = false;
                } else {
                    // 是公寓
                    isBlock = true;
                }
                isFloor = true;
            } else {
                // A row with a null or empty block name never gets the block flag; its floor flag
                // depends only on whether its floor text differs from the previous row's.
                if (TextUtils.isEmpty(gateWayBindLockShowBeans.get(i).getRoomBean().getBlockname())){
                    // 不是公寓
                    isBlock = false;
                    if (gateWayBindLockShowBeans.get(i).getRoomBean().getDfloor().equals(gateWayBindLockShowBeans.get( i - 1).getRoomBean().getDfloor())) {
                        isFloor = false;
                    } else {
                        isFloor = true;
                    }

                } else {
                    // 是公寓
                    if (gateWayBindLockShowBeans.get(i).getRoomBean().getBlockname().equals(gateWayBindLockShowBeans.get(i - 1).getRoomBean().getBlockname())) {
                        isBlock = false;
                        if (gateWayBindLockShowBeans.get(i).getRoomBean().getDfloor().equals(gateWayBindLockShowBeans.get(i - 1).getRoomBean().getDfloor())) {
                            isFloor = false;
                        } else {
                            isFloor = true;
                        }
                    } else {
                        // A change of block also sets the floor flag, even when the floor text
                        // equals the previous row's.
                        isBlock = true;
                        isFloor = true;
                    }
                }
            }
            gateWayBindLockShowBeans.get(i).getRoomBean().setShowBlock(isBlock);
            gateWayBindLockShowBeans.get(i).getRoomBean().setShowFloor(isFloor);
        }
    }

    /**
     * Sorts in place by block name, then floor number, then room; a null or empty list is left as
     * it is.
     */
    public void sortBindLocks(List<GateWayBindLockShowBean> gateWayBindLockShowBeans) {
        if (gateWayBindLockShowBeans != null && gateWayBindLockShowBeans.size() != 0) {
            Collections.sort(gateWayBindLockShowBeans, new Comparator<GateWayBindLockShowBean>() {
                @Override
                public int compare(GateWayBindLockShowBean o1, GateWayBindLockShowBean o2) {
                    // Only when both rooms carry a block name is the block compared first. A room
                    // without one sorts before a room with one; two without are ordered by floor
                    // and room alone.
                    if (o1.getRoomBean().getBlockname() != null && o2.getRoomBean().getBlockname() != null) {
                        // 属于公寓
                        if (o1.getRoomBean().getBlockname().equals(o2.getRoomBean().getBlockname())) {
                            // 相同公寓
                            if (o1.getRoomBean().getDfloor().equals(o2.getRoomBean().getDfloor())) {
                                // 同一楼层
                                return compareRooms(o1, o2);
                            } else {
                                // 同公寓 不同楼层
                                return compareFloor(o1.getRoomBean().getDfloor(), o2.getRoomBean().getDfloor());
                            }
                        } else {
                            // 不同公寓
                            return o1.getRoomBean().getBlockname().compareTo(o2.getRoomBean().getBlockname());
                        }

                    } else if (o1.getRoomBean().getBlockname() != null || o2.getRoomBean().getBlockname() != null) {
                        // Exactly one block name is null here; returning -1 when o1's is null puts
                        // rooms without a block first.
                        return o1.getRoomBean().getBlockname() == null ? -1 : 1;
                    } else {
                        // 不属于公寓
                        // 同一楼层
                        if (o1.getRoomBean().getDfloor().equals(o2.getRoomBean().getDfloor())) {
                            return compareRooms(o1, o2);
                        } else {
                            return compareFloor(o1.getRoomBean().getDfloor(), o2.getRoomBean().getDfloor());
                        }
                    }
                }
            });
        }
    }

    /**
     * The popup and the list adapter are built once here; later queries only replace the adapter's
     * data.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        gatewayId = intent.getStringExtra("GID");

        gatewayPresenter = new GatewayPresenter();
        lockHelper = new ApiRequests();

        initLockList();
        initPopupMenu();
    }

    /**
     * Runs after the password is verified; sends the delete request for the gateway whose gwid is
     * held in the current gateway object.
     */
    public void loadGatewayLocks() {
        gatewayPresenter.deleteGateway(this, gateway.getGwid());
    }

    /**
     * Builds the top-right menu once; both the content view and the window are focusable so the
     * back key can reach the content view's key listener.
     */
    public void initPopupMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.popupmenu, null);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setFocusable(true);

        // 监听返回事件
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming the back key closes only the menu and keeps the activity open.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popupMenu.dismiss();
                    return true;
                }
                return false;
            }
        });

        // 监听touch事件
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the content view closes the menu; returning false leaves
                // the event unconsumed.
                popupMenu.dismiss();
                return false;
            }
        });

        // 绑定点击事件
        bindPopupClicks(contentView);
    }

    /**
     * Click handler for the title-bar buttons and the add button, wired up by the binding class.
     */
    @OnClick({R.id.rl_left, R.id.rl_edit_head, R.id.rl_set_head, R.id.gateway_add})
    public void onAbouck(View view) {
        switch (view.getId()) {
            // 返回键
            case R.id.rl_left:
                finish();
                break;
            // 编辑网关信息
            case R.id.rl_edit_head:
                openGatewayInfo();
                break;
            // 右上角下拉按钮
            case R.id.rl_set_head:
                // The menu opens anchored just below the right-hand title button.
                popupMenu.showAsDropDown(rlSetHead);
                break;
            // 网关锁添加
            case R.id.gateway_add:
                openBindLockPage();
                break;
            // 网关锁展开
            case R.id.gateway_lock_ll:
                toggleLockList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Because this runs on every return to the foreground, the gateway is re-read and its lock
     * list fetched again after coming back from the bind, info or firmware pages.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 获取当前网关信息
        gateway = MyApplication.getInstance().getGateWay();
        // 更新网关名称
        tvTitle.setText(gateway.getGwname());
        gatewayPresenter.queryBoundGateway(this, gateway.getGwid());
    }

    /**
     * The adapter starts with no data; rows arrive through onQueryBindLocksSuccess. A delete from
     * a row goes straight to the unbind request, with no confirmation step in this class.
     */
    public void initLockList() {
        lockAdapter = new GatewayLockAdapter(null);
        LinearLayoutManager dhLayoutManager = new LinearLayoutManager(this);
        gatewayRv.setLayoutManager(dhLayoutManager);
        gatewayRv.setAdapter(lockAdapter);

        lockAdapter.setOnDelListener(new GatewayLockAdapter.OnDelListener() {
            @Override
            public void onDelete(GateWayBindLockShowBean bindLock) {
                deleteBindLock(bindLock);
            }
        });
    }

    /**
     * Sets up the shared dialog builder as a password prompt; pressing its red delete button
     * passes the typed text to requestDelete.
     */
    public void showDeleteDialog() {
        dialogBuilder.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = dialogBuilder.getInputValue();
                requestDelete(pwd);
            }
        });

        dialogBuilder.setTitle(getString(R.string.r_gateway_del));
        dialogBuilder.setHint(getString(R.string.r_gateway_del_switch1));
        dialogBuilder.setLeftText(getString(R.string.dia_cancel));
        dialogBuilder.setRightButton(getString(R.string.delete), getResources().getColor(R.color.colorRed));
        dialogBuilder.createInputDialog(this).show();
    }

    /**
     * Shows or hides the whole lock list; within this class it is reached only from the
     * gateway_lock_ll branch of onAbouck.
     */
    public void toggleLockList() {
        if (gatewayRv.getVisibility() == View.VISIBLE){
            gatewayRv.setVisibility(View.GONE);
        } else {
            gatewayRv.setVisibility(View.VISIBLE);
        }
    }

    public void openBindLockPage() {
        // A gwstate of 0 stops binding with a toast; any other value is treated as online.
        if (gateway.getGwstate() == 0) {
            showToast("网关不在线，请检查");
            return;
        }

        Intent intent = new Intent();
        // Batch "01" opens the P01 bind page; any other batch, including null, opens the A2 page.
        if (gateway.getGwbatch() != null && gateway.getGwbatch().equals("01")) {
            intent.setClass(this, P01GateWayBindLockActivity.class);
        } else {
            intent.setClass(this, A2GateWayBindLockActivity.class);
        }
        // Both the id from the launching intent and the whole gateway object are passed along.
        intent.putExtra("GID", gatewayId);
        intent.putExtra("GATEWAY", gateway);
        startActivity(intent);
    }

    public void openGatewayInfo() {
        Intent intent = new Intent(this, GatewayInfoActivity.class);
        intent.putExtra("GID", gatewayId);
        intent.putExtra("GATEWAY", gateway);
        startActivity(intent);
    }

    /**
     * A null or empty password shows the password hint and sends nothing; otherwise the password
     * goes to the verify request.
     */
    public final void requestDelete(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(this, getString(R.string.r_user_password_hint));
        } else {
            lockHelper.verifyPassword(this, password, "");
        }
    }

    /**
     * After a lock is unbound, the whole bound-lock list is fetched again instead of the row being
     * removed locally.
     */
    public void onDeleteLockSuccess() {
        showToast("删除成功");
        // 更新 网关下绑定的所有门锁 列表
        gatewayPresenter.queryBoundGateway(this, gateway.getGwid());
    }


    // ------------------------------------------------------------
    // 回调函数


    public void onDeleteSuccess(BaseRespon respon) {
        showToast("删除网关成功");
        // Also asks the application object to finish activities by this class's simple name before
        // finishing itself.
        MyApplication.getInstance().finishActivityByName(GatewayOprActivity.class.getSimpleName());
        finish();
    }

    /**
     * Wires the two menu rows; each one closes the popup before it acts.
     */
    public void bindPopupClicks(View popupView) {
        // 删除网关
        LinearLayout linearLayoutDelete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
        // 网关升级
        LinearLayout linearLayoutUpdate = (LinearLayout) popupView.findViewById(R.id.ll_upgrade);

        linearLayoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.dismiss();
                showDeleteDialog();
            }
        });

        linearLayoutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupMenu.dismiss();

                Intent intent = new Intent();
                // Same batch rule as the bind page; the firmware page receives the gateway under
                // DEV_INFO rather than GATEWAY.
                if (gateway.getGwbatch() != null && gateway.getGwbatch().equals("01")) {
                    intent.setClass(GatewayOprActivity.this, P01GateWayFirmwareUpdateActivity.class);
                } else {
                    intent.setClass(GatewayOprActivity.this, A2GateWayFirmwareUpdateActivity.class);
                }
                intent.putExtra("DEV_INFO", gateway);
                startActivity(intent);
            }
        });
    }


    /**
     * Password accepted: the input dialog is closed and the gateway delete request is sent.
     */
    @Override
    public void onVerified(BaseRespon respon, String gid) {
        dialogBuilder.dismiss();
        loadGatewayLocks();
    }

    @Override
    public void onVerifyFailed(String msg) {
        showToast(msg);
    }

    /**
     * Appends to bindRoomBeans every apartment room whose device id equals a bound lock's; a room
     * matching two locks is added twice. If the application holds no room list, nothing is added
     * and no rows are shown.
     */
    public void matchRooms(List<GateWayBindLockBean> gateWayBindLockBeans) {


        List<RoomBean> gateWayRoomBeans = MyApplication.getInstance().getRoomBeans();


        if (gateWayRoomBeans == null) {
            Logger.log("=======公寓下设备为空");
            return;
        }

        Logger.log("=======公寓下设备= " + gateWayRoomBeans.size());
        for (int i = 0; i < gateWayBindLockBeans.size(); i++) {
            for (int j = 0; j < gateWayRoomBeans.size(); j++) {
                String bindDid = gateWayBindLockBeans.get(i).getDid();
                String roomDid = gateWayRoomBeans.get(j).getDid();

                Logger.log("=======bind did = " + bindDid + "  " + gateWayBindLockBeans.get(i).getDbtname());
                Logger.log("=======room did = " + roomDid + "  " + gateWayRoomBeans.get(j).getName());


                if (bindDid.equals(roomDid)) {

                    Logger.log("=======匹配成功= " + roomDid + "  " + gateWayRoomBeans.get(j).getName());

                    bindRoomBeans.add(gateWayRoomBeans.get(j));
                }
            }
        }
    }

    /**
     * Compares floor labels numerically after removing every 楼 character, so "3楼" sorts before
     * "12楼" (3 - 12 = -9), which a text compare would reverse; a label that is not a whole number
     * once stripped throws NumberFormatException.
     */
    public int compareFloor(String str1, String str2) {
        int int1 = Integer.parseInt(str1.replace("楼", ""));
        int int2 = Integer.parseInt(str2.replace("楼", ""));
        return int1 - int2;
    }

    /**
     * Orders rooms on one floor: higher dpubflag first, then shorter names, then text order.
     * Example: names "A2" and "A10" with equal flags give 2 - 3 = -1, so A2 comes first although
     * "A10" is smaller as text.
     */
    public int compareRooms(GateWayBindLockShowBean o1, GateWayBindLockShowBean o2) {
        if (!o1.getRoomBean().getDpubflag().equals(o2.getRoomBean().getDpubflag())) {
            // 按 Dpubflag 倒序
            return o2.getRoomBean().getDpubflag().compareTo(o1.getRoomBean().getDpubflag());
        } else {
            // 先按房间名称长短排序，短在上，长在下
            if (o1.getRoomBean().getName().length() != o2.getRoomBean().getName().length()) {
                return o1.getRoomBean().getName().length() - o2.getRoomBean().getName().length();
            } else {
                // 房间名称长短相同
                return o1.getRoomBean().getName().compareTo(o2.getRoomBean().getName());
            }
        }
    }

    /**
     * Unbinds using the gateway id stored on the lock record, together with the device id and type
     * of the matched room.
     */
    public void deleteBindLock(GateWayBindLockShowBean bindLockShowBean) {
        gatewayPresenter.unBindGateway(this, bindLockShowBean.getBindLockBean().getGwid(), bindLockShowBean.getRoomBean().getDid(),
                bindLockShowBean.getRoomBean().getDtype());
    }

}
