/*
 * Binds RoomBean rows of a lock list and routes taps on them. convert fills text and icons and
 * shows or hides the block header and floor label from each bean's flags. It also wires two
 * clicks: the delete button calls the swipe layout's a() and then hands the bean to delListener. A
 * row click saves the room, apartment and block names to AppPrefs, passes the hotel password to
 * MyApplication, calls refreshListener and then startLockActivity. The constructor's activity
 * serves both as the preference context and as the starter of screens.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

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
import com.brisario.smartapartment.page.devopr.P01OprPriActivity;
import com.brisario.smartapartment.page.yezhu.YezhuA2OprActivity;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

/**
 * 描述：填充设备列表适配器
 */
public class PublicLockAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    /**
     * Context for the AppPrefs writes and for startActivity; it must stay valid while rows can be
     * tapped.
     */
    public Activity activity;
    public OnDelListener delListener;
    public OnRefreshListener refreshListener;

    public PublicLockAdapter(Activity acitvity, List<RoomBean> data) {
        super(R.layout.room_public_item, data);
        this.activity = acitvity;
    }

    @Override
    public void convert(BaseViewHolder holder, RoomBean item) {
        int pos = holder.getAdapterPosition();
        // A null or empty block name is shown as an empty string.
        holder.setText(R.id.block_name, TextUtils.isEmpty(item.getBlockname()) ? "" : item.getBlockname())
                .setText(R.id.storey_name, item.getDfloor())
                .setText(2131231304, item.getName())
                .setText(2131231301, item.getRoomType())
                .setImageResource(R.id.item_use_state, getUseStateIconRes(item) )
                .setImageResource(R.id.item_xuni, getXuniIconRes(item) );

        // The block header and floor label follow the bean's own flags, so whoever fills the list
        // decides which rows start a new block or floor. A hidden floor label is INVISIBLE and
        // keeps its space, while the block layout is GONE.
        if (item.isShowBlock()) {
            holder.getView(R.id.block_layout).setVisibility(View.VISIBLE);
        }
        else   holder.getView(R.id.block_layout).setVisibility(View.GONE);

        if (item.isShowFloor()) {
            holder.getView(R.id.storey_name).setVisibility(View.VISIBLE);
        } else  holder.getView(R.id.storey_name).setVisibility(View.INVISIBLE);

        int devStateIconRes = getDevStateIconRes(item);
        // Zero is getDevStateIconRes's no-icon result, so the state view is hidden instead of
        // being given resource 0.
        if (devStateIconRes != 0) {
            holder.setImageResource(R.id.item_state, devStateIconRes);
            holder.getView(R.id.item_state).setVisibility(View.VISIBLE);
        } else holder.getView(R.id.item_state).setVisibility(View.GONE);



        //删除
        holder.getView(R.id.item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EasySwipeMenuLayout) holder.getView(R.id.easyswipemenulayout)).a();
                // Deleting is optional: without a listener, the tap only reaches the swipe layout
                // call above.
                if (delListener != null) {
                    delListener.onDelete(item);
                }
            }
        });

        holder.getView(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                RoomBean roomBean = item;
                String openDeviceName = roomBean.getName();
                String gyName = roomBean.getGyName();
                String blockName = roomBean.getBlockname();
                // These values are stored before refreshListener and startLockActivity run,
                // whether or not a screen is started.
                AppPrefs.setRoomName(activity, openDeviceName);
                AppPrefs.setGyName(activity, gyName);
                AppPrefs.setBlockName(activity, blockName);
                cacheHotelPwd(item.getHotelPwd());


                // This call has no null check, so setOnRefreshListener must be called before any
                // row can be tapped; it runs before the target screen is chosen.
                refreshListener.onRefresh();
                //跳转到锁操作页面
                startLockActivity(item);
            }
        });

    }

    /**
     * 描述：获取房间使用状况（闲置/在用）对应的图标资源（ID）
     */
    public final int getUseStateIconRes(RoomBean item) {
        // Any use state other than EMPTY, null included, shows the second icon.
        return RoomBean.EMPTY.equals(item.getUseState()) ? 2131558433 : 2131558434;
    }

    /**
     * 描述：获取虚拟/默认状态对应的图标资源（ID）
     */
    public final int getXuniIconRes(RoomBean item) {
        return item.isXuni() ? 2131558440 : 2131558436;
    }



    /**
     * 填充item的设备状态图标
     */
    public final int getDevStateIconRes(RoomBean item) {
        // Maps gwdevstate "0", "1" and "2" to three icons; null or any other value returns 0,
        // which convert treats as no icon.
        if (item.getGwdevstate() == null) {
            return 0;
        } else if (item.getGwdevstate().equals("0")) {
            return 2131558418;
        } else if (item.getGwdevstate().equals("1")) {
            return 2131558419;
        } else if (item.getGwdevstate().equals("2")) {
            return 2131558426;
        } else {
            return 0;
        }
    }

    /**
     * The target screen is chosen by role, then by lock type and whether the lock is private. If
     * no branch sets a class, the intent has no target and nothing is started.
     */
    public final void startLockActivity( RoomBean roomBean) {
        Intent intent = new Intent();
        String roleS = roomBean.getMdrole();
        String gyShow = roomBean.getDpubflag();

        // getDtype() must be non-null, since equals is called on it.
        boolean a2 = roomBean.getDtype().equals(RoomBean.A2_LOCK);
        boolean P01 = roomBean.getDtype().equals(RoomBean.P01_LOCK);
        Logger.debug("======锁类型：" + roomBean.getDtype() + "角色：" + roleS);

        // The single | evaluates every role comparison but gives the same result as ||. In this
        // branch and in the owner branch, dpubflag must be non-null whenever the type is A2 or
        // P01, because equals is called on it.
        if (RoomBean.ROLE_OWNER.equals(roomBean.getMdrole()) |
                RoomBean.ROLE_ADMIN.equals(roomBean.getMdrole()) |
                RoomBean.ROLE_SUBADMIN.equals(roomBean.getMdrole()) |
                RoomBean.ROLE_RECEPTION.equals(roomBean.getMdrole()) |
                RoomBean.ROLE_CLEAR.equals(roomBean.getMdrole())) {

            // Only private A2 and P01 locks get a target here; any other combination is only
            // logged.
            if (a2 && gyShow.equals(RoomBean.PRIVATE_LOCK))
                intent = intent.setClass(activity, A2OperateActivity.class);
            else if (P01 && gyShow.equals(RoomBean.PRIVATE_LOCK)) {
                intent = intent.setClass(activity, P01OprPriActivity.class);
            }else {
                Logger.debug("======锁类型未找到");
            }

        } else if (RoomBean.ROLE_YEZHU.equals(roomBean.getMdrole())) {
            // 业主统一跳转到同一页面
            if (a2 && gyShow.equals(RoomBean.PRIVATE_LOCK)) {
                intent = intent.setClass(activity, YezhuA2OprActivity.class);
            } else if (P01 && gyShow.equals(RoomBean.PRIVATE_LOCK)) {
                intent = intent.setClass(activity, YezhuA2OprActivity.class);
            }

        } else if (RoomBean.ROLE_WP.equals(roomBean.getMdrole())) {
            // The installer role ignores dpubflag, so public and private locks of either type
            // reach the install screens.
            if (a2) {
                intent = intent.setClass(activity, A2InstallOprActivity.class);
            }
            if (P01) {
                intent = intent.setClass(activity, P01InstallOprActivity.class);

            }
        }else {
            // 捕获未定义的角色
            CrashLogger.uploadUserData(
                    "公共锁跳转",
                    "noRole",
                    "roomBean.getMdrole()=" + roomBean.getMdrole()
            );
        }

        // putExtra with a RoomBean compiles only because RoomBean is Parcelable or Serializable.
        intent.putExtra("DEVINFO", roomBean);
        if (intent.getComponent() != null) {
            activity.startActivity(intent);
        }
    }


    public interface OnDelListener {
        void onDelete(RoomBean item);
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.delListener = onDelListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * Hands the hotel password to MyApplication's single instance through setCurrentUser.
     */
    public final void cacheHotelPwd(String pwd) {
        MyApplication.getInstance().setCurrentUser(pwd);
    }

}
