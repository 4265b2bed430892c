/*
 * Binds each room in a group's nested list to a row showing its name, block, room type and floor,
 * a lock-type icon and an optional gateway-state icon. The block and floor labels follow flags
 * that MainGyAdapter computes beforehand. Clicking a room calls openLock, which picks an operation
 * or install screen from the member role, lock type and public-lock flag, or records a report and
 * shows a toast when a value is missing or unmatched. The click then saves the room, group and
 * block names to preferences and puts the full room list and hotel password in the application
 * singleton.
 */
package com.brisario.smartapartment.page.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.widget.AppPrefs;
import app.common.widget.CrashLogger;
import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.page.devadd.P01InstallOprActivity;
import com.brisario.smartapartment.page.devopr.A2OperateActivity;
import com.brisario.smartapartment.page.devopr.A2PublicOprActivity;
import com.brisario.smartapartment.page.devopr.P01OprGateActivity;
import com.brisario.smartapartment.page.devopr.P01OprPriActivity;
import com.brisario.smartapartment.page.devopr.P01OprPublicActivity;
import com.brisario.smartapartment.page.yezhu.YezhuA2OprActivity;
import com.brisario.smartapartment.page.yezhu.YezhuP01OprActivity;

import java.util.List;

public class MainRoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    /**
     * MainActivity, used as the context for intents and preferences and for showing toasts.
     */
    public MainActivity activity;

    /**
     * The group's full room list, given through setRooms and stored on click. It is separate from
     * the adapter's displayed data and stays null until setRooms is called.
     */
    public List<RoomBean> rooms;

    public MainRoomAdapter(MainActivity activity, List<RoomBean> data) {
        super(R.layout.main_room_item, data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder helper, RoomBean roomBean) {
        final int adapterPosition = helper.getAdapterPosition();

        // A null or empty block name becomes "", so the block label gets an empty string rather
        // than null.
        String blockname = "";
        if (TextUtils.isEmpty(roomBean.getBlockname())) {
            blockname = "";
        } else {
            blockname = roomBean.getBlockname();
        }
        helper.setText(R.id.f_main_item_room_title, roomBean.getName())
                .setText(R.id.f_main_item_block_text, blockname)
                .setText(R.id.f_main_item_room_room_type_txt, roomBean.getRoomType())
                .setImageResource(R.id.f_main_item_room_opr_img, getLockIcon(roomBean))
                .setText(R.id.f_main_item_no_block_text, roomBean.getDfloor());

        // 右上角功能标识图标
        int stateIcon = getStateIcon(roomBean);
        // A result of 0 from getStateIcon means no gateway state, so the icon view is removed with
        // GONE instead of showing a stale image from a recycled row.
        if (stateIcon != 0) {
            helper.setImageResource(R.id.f_main_item_room_function_icon, stateIcon);
            helper.getView(R.id.f_main_item_room_function_icon).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.f_main_item_room_function_icon).setVisibility(View.GONE);
        }

        // 分栋标识浮标：根据预计算的showBlock标记显示/隐藏
        if (roomBean.isShowBlock()) {
            helper.getView(R.id.f_main_item_block_box).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.f_main_item_block_box).setVisibility(View.GONE);
        }

        // 楼层标识：根据预计算的showFloor标记显示/隐藏
        if (roomBean.isShowFloor()) {
            helper.getView(R.id.f_main_item_no_block_text).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the floor label's space in the row when the label
            // is hidden.
            helper.getView(R.id.f_main_item_no_block_text).setVisibility(View.INVISIBLE);
        }
        //搜索未命中的房间不显示
        if (roomBean.isSearchShow()) helper.itemView.setVisibility(View.VISIBLE);
        else helper.itemView.setVisibility(View.GONE);

        // 门锁状态变更
        if (roomBean.getDcurstatus() != null && roomBean.getDcurstatus().equals("1")) {
            ((TextView) helper.getView(R.id.f_main_item_room_title)).setTextColor(0xFFFB777F);
            // A status of "1" overrides the plain title set above with a red title that adds
            // "门锁异常". Any other value, including null, resets the color and text, which recycled
            // rows need.
            helper.setText(R.id.f_main_item_room_title, roomBean.getName() + " · " + "门锁异常");
        } else {
            ((TextView) helper.getView(R.id.f_main_item_room_title)).setTextColor(0x8A000000);
            helper.setText(R.id.f_main_item_room_title, roomBean.getName());
        }

        // 点击
        helper.itemView.setOnClickListener((v) -> {
            int adapterPosition1 = helper.getAdapterPosition();
            //开关门
            openLock(roomBean);

            // 记住房间信息
            String rname = roomBean.getName();
            String gname = roomBean.getGyName();
            String blockname2 = roomBean.getBlockname();

            // The names are saved even when openLock returned early without starting a screen,
            // because openLock's result does not change what happens next in this listener.
            AppPrefs.setRoomName(activity, rname);
            AppPrefs.setGyName(activity, gname);
            AppPrefs.setBlockName(activity, blockname2);

            // 保存房间列表
            saveRooms();

            // 保存酒店密码
            saveHotelPwd(roomBean.getHotelPwd());
        });
    }

    public void setRooms(List<RoomBean> rooms) {
        this.rooms = rooms;
    }

    /**
     * Maps the public-lock flag and member role codes to readable labels for the log line only.
     * The ifs run in sequence on the replaced value, and since no label equals a later code, at
     * most one label applies. getDpubflag() is dereferenced here, so openLock calls this only
     * after its null check.
     */
    public final void logRoomInfo(RoomBean roomBean) {
        String publicFlag = roomBean.getDpubflag();
        if (publicFlag.equals("0")) {
            publicFlag = "私有锁(0)";
        }
        if (publicFlag.equals("1")) {
            publicFlag = "A2公共锁(1)";
        }
        if (publicFlag.equals("2")) {
            publicFlag = "P01套房锁(2)";
        }
        if (publicFlag.equals("3")) {
            publicFlag = "P01公共锁(3)";
        }

        String dmdrole = roomBean.getMdrole();
        if (RoomBean.ROLE_OWNER.equals(dmdrole)) {
            dmdrole = dmdrole + ":业主";
        }
        if (RoomBean.ROLE_ADMIN.equals(dmdrole)) {
            dmdrole = dmdrole + ":管理";
        }
        if (RoomBean.ROLE_SUBADMIN.equals(dmdrole)) {
            dmdrole = dmdrole + ":副管理";
        }
        if (RoomBean.ROLE_RECEPTION.equals(dmdrole)) {
            dmdrole = dmdrole + ":前台";
        }
        if (RoomBean.ROLE_CLEAR.equals(dmdrole)) {
            dmdrole = dmdrole + ":保洁";
        }

        Logger.info("======" + roomBean.getName() + ": " + roomBean.getDtype() + " " + publicFlag + "  " + dmdrole);
    }

    /**
     * The role, lock type and public-lock flag are checked for null in that order. Each failure
     * uploads a user-data report, shows a toast and returns before any logging or screen
     * selection.
     */
    public final void openLock(RoomBean roomBean) {
        Intent intent = new Intent();
        String dmdrole = roomBean.getMdrole();
        String dpubflag = roomBean.getDpubflag();
        String dtype = roomBean.getDtype();
        // 无角色，记录异常
        if (dmdrole == null) {
            CrashLogger.uploadUserData("主页点击门锁,无角色", "noRole", roomBean.getName());
            activity.showToast("门锁异常请联系管理员");
            return;
        }
        // 无门锁类型，记录异常
        if (dtype == null) {
            CrashLogger.uploadUserData("主页点击门锁,无门锁类型", "no dtype", roomBean.getName());
            activity.showToast("门锁异常请联系管理员");
            return;
        }

        // 无公共锁标识，记录异常
        if (dpubflag == null) {
            CrashLogger.uploadUserData("主页点击门锁,无公共锁标识", "no publicFlag", roomBean.getName());
            activity.showToast("门锁异常请联系管理员");
            return;
        }

        logRoomInfo(roomBean);

        boolean isA2Lock = dtype.equals(RoomBean.A2_LOCK);
        boolean isP01Lock = dtype.equals(RoomBean.P01_LOCK);
        // The non-short-circuit | evaluates all five comparisons but gives the same result as ||.
        // Owner, admin, subadmin, reception and cleaning roles share one screen table.
        boolean isKnowType = (RoomBean.ROLE_OWNER.equals(dmdrole) | RoomBean.ROLE_ADMIN.equals(dmdrole)
                | RoomBean.ROLE_SUBADMIN.equals(dmdrole) | RoomBean.ROLE_RECEPTION.equals(dmdrole)
                | RoomBean.ROLE_CLEAR.equals(dmdrole));
        if (isKnowType) { //管理员 前台
            // The lock type and public-lock flag together pick the screen. For example, a P01 lock
            // with the gate flag opens P01OprGateActivity. An A2 lock with any flag other than
            // private or A2 public falls to the error branch.
            if (isA2Lock && dpubflag.equals(RoomBean.PRIVATE_LOCK)) { // A2门锁
                intent = intent.setClass(activity, A2OperateActivity.class);
            } else if (isA2Lock && dpubflag.equals(RoomBean.A2_PUBLIC_LOCK)) { // A2公共锁
                intent = intent.setClass(activity, A2PublicOprActivity.class);
            } else if (isP01Lock && dpubflag.equals(RoomBean.PRIVATE_LOCK)) { // P01门锁
                intent = intent.setClass(activity, P01OprPriActivity.class);
            } else if (isP01Lock && dpubflag.equals(RoomBean.P01_PUBLIC_LOCK)) { // P01公共锁
                intent = intent.setClass(activity, P01OprPublicActivity.class);
            } else if (isP01Lock && dpubflag.equals(RoomBean.P01_GATE_LOCK)) { // P01门禁
                intent = intent.setClass(activity, P01OprGateActivity.class);
            } else {
                Logger.info("======锁类型未找到：" + roomBean.getDtype() + "角色：" + dmdrole);
                activity.showToast("门锁异常请联系管理员");
                return;
            }

        } else if (RoomBean.ROLE_YEZHU.equals(dmdrole)) {    //业主
            // For the owner and WP roles, a lock type that is neither A2 nor P01 is rejected with
            // a toast instead of opening a screen.
            if (isA2Lock) {
                intent = intent.setClass(activity, YezhuA2OprActivity.class);
            } else if (isP01Lock) {
                intent = intent.setClass(activity, YezhuP01OprActivity.class);
            } else {
                Logger.info("======锁类型未找到：" + roomBean.getDtype() + "角色：" + dmdrole);
                activity.showToast("门锁异常请联系管理员");
                return;
            }

        } else if (RoomBean.ROLE_WP.equals(dmdrole)) { //WP安装
            if (isA2Lock) {
                intent = intent.setClass(activity, A2InstallOprActivity.class);
            } else if (isP01Lock) {
                intent = intent.setClass(activity, P01InstallOprActivity.class);
            } else {
                Logger.info("======锁类型未找到：" + roomBean.getDtype() + "角色：" + dmdrole);
                activity.showToast("门锁异常请联系管理员");
                return;
            }

        } else {  //租客和未知
            // Any role not matched above falls here, with the raw role value put into the report.
            CrashLogger.uploadUserData("主页点击门锁,角色出错", "noRole", "roomBean.getMdrole()=" + roomBean.getMdrole());
            activity.showToast("门锁异常请联系管理员");
            return;
        }

        // The whole bean is passed as "DEVINFO". putExtra accepts it, so RoomBean is Serializable
        // or Parcelable.
        intent.putExtra("DEVINFO", roomBean);
        activity.startActivity(intent);
    }


    /**
     * 网关设备状态图标
     */
    public final int getStateIcon(RoomBean itemHolder) {
        // Gateway state "0" maps to the off icon, "1" to on and "2" to lost. Null or any other
        // value returns 0, which convert treats as hiding the icon.
        if (itemHolder.getGwdevstate() == null) {
            return 0;
        } else if (itemHolder.getGwdevstate().equals("0")) {
            return R.drawable.gbtf_app3_a6_off1;
        } else if (itemHolder.getGwdevstate().equals("1")) {
            return R.drawable.gbtf_app3_a6_on1;
        } else if (itemHolder.getGwdevstate().equals("2")) {
            return R.drawable.gbtf_app3_b2_lost;
        } else {
            return 0;
        }
    }

    /**
     * Stores the full list from setRooms, not the filtered list this adapter displays.
     */
    public final void saveRooms() {
        MyApplication.getInstance().setRoomBeans(rooms);
    }

    /**
     * The hotel password from the clicked room is passed to setCurrentUser on the application
     * singleton.
     */
    public final void saveHotelPwd(String pwd) {
        MyApplication.getInstance().setCurrentUser(pwd);
    }

    /**
     * dpubflag and useState are compared constant-first, and this runs on every bind. A null in
     * either field falls through to the default icon instead of throwing.
     */
    public final int getLockIcon(RoomBean roomBean) {
        // Gate locks are checked first, then both public-lock flags. Only the remaining locks show
        // the occupancy icon, chosen by whether the use state equals RoomBean.EMPTY.
        int iconRes;
        if (RoomBean.P01_GATE_LOCK.equals(roomBean.getDpubflag())) {
            iconRes = R.drawable.gbtf_app3_b1_circle;
        } else if (RoomBean.A2_PUBLIC_LOCK.equals(roomBean.getDpubflag())
                || RoomBean.P01_PUBLIC_LOCK.equals(roomBean.getDpubflag())) {
            iconRes = R.drawable.gbtf_app3_public_all;
        } else {
            if (RoomBean.EMPTY.equals(roomBean.getUseState())) {
                iconRes = R.drawable.gbtf_app3_empty;
            } else {
                iconRes = R.drawable.gbtf_app3_ex;
            }
        }
        return iconRes;
    }

}
