/*
 * Binds each apartment group (GyBean) to a list row showing its name, role label and expand icon,
 * controls that depend on the role, and a nested list of its rooms. convert runs the helper
 * binders in turn and sets a row click that flips the bean's expanded flag, reports it to
 * MainActivity and rebinds the whole list. On every bind the nested room list is rebuilt from the
 * rooms whose search flag is set. Block and floor label flags are recomputed so a label appears
 * only where the block or floor changes. Every click handler uses the one MainActivity passed in,
 * both to launch screens and to save expand state.
 */
package com.brisario.smartapartment.page.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.aptmmodle.ApartmentDetailActivity;
import com.brisario.smartapartment.page.devadd.DevAddByBleActivity;

import java.util.ArrayList;
import java.util.List;

public class MainGyAdapter extends BaseQuickAdapter<GyBean, BaseViewHolder> {
    /**
     * Serves as the context for nested layout managers and room adapters, and as the launcher and
     * state holder that every click handler reaches through getActivity.
     */
    public MainActivity mainActivity;


    public MainGyAdapter(MainActivity activity, List<GyBean> data) {
        super(R.layout.main_gy_item, data);
        this.mainActivity = activity;
    }

    public final void bindRoleIcons(BaseViewHolder helper, GyBean gyBean) {
        ImageView editImg = helper.getView(R.id.f_main_gy_config_img);
        LinearLayout addImgBox = helper.getView(R.id.f_main_gy_add_img_box);
        ImageView addImg = helper.getView(R.id.f_main_gy_add_img);
        ImageView zujiImg = helper.getView(R.id.f_main_zuji_img);
        FrameLayout addImgGmoBox = helper.getView(R.id.f_main_gy_add_img_gmo_box);

        // Three branches: admin, owner and subadmin get the add-image box; WP and service get the
        // gate box; every other role gets neither. Only the first branch shows or hides addImg by
        // priority. The check is a substring test, so a priority such as "0301" also shows the
        // button. INVISIBLE keeps the button's space in the box.
        if (GyBean.GROUP_ROLE_ADMIN.equals(gyBean.getRoleid())
                || GyBean.GROUP_ROLE_OWNER.equals(gyBean.getRoleid())
                || GyBean.GROUP_ROLE_SUBADMIN.equals(gyBean.getRoleid())) {
            addImgBox.setVisibility(View.VISIBLE);
            addImgGmoBox.setVisibility(View.GONE);
            editImg.setImageResource(R.drawable.gbtf_app3_y_edit);

            // 有01权限时显示添加按钮
            if (!TextUtils.isEmpty(gyBean.getPriority()) && gyBean.getPriority().contains("01"))
                addImg.setVisibility(View.VISIBLE);
            else
                addImg.setVisibility(View.INVISIBLE);

        } else if (GyBean.GROUP_ROLE_WP.equals(gyBean.getRoleid())
                || GyBean.GROUP_ROLE_SERVICE.equals(gyBean.getRoleid())) {
            addImgBox.setVisibility(View.GONE);
            addImgGmoBox.setVisibility(View.VISIBLE);
            editImg.setImageResource(R.drawable.gbtf_app3_b1_edit);

        } else {
            addImgBox.setVisibility(View.GONE);
            addImgGmoBox.setVisibility(View.GONE);
            //RoomBean.ROLE_TENANT 房客
            editImg.setImageResource(R.drawable.gbtf_app3_y_edit);
        }
    }

    /**
     * The listener is set on every row, but the image is only visible for admin-type roles whose
     * priority contains "01", as set by bindRoleIcons. The group id, role and hotel key go to the
     * add screen as the "GID", "ROLE" and "HOTEL_PWD" extras.
     */
    public final void bindBleAddClick(BaseViewHolder helper, GyBean gyBean) {
        helper.getView(R.id.f_main_gy_add_img).setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(this), DevAddByBleActivity.class);
            intent.putExtra("GID", gyBean.getGid());
            intent.putExtra("ROLE", gyBean.getRoleid());
            intent.putExtra("HOTEL_PWD", gyBean.getDhotelkey());
            getActivity(this).startActivity(intent);
        });
    }

    /**
     * Opens the same screen with the same three extras as bindBleAddClick. The difference is the
     * view it listens on: the gate box, which bindRoleIcons shows only for the WP and service
     * roles.
     */
    public final void bindGateAddClick(BaseViewHolder helper, GyBean gyBean) {
        helper.getView(R.id.f_main_gy_add_img_gmo_box).setOnClickListener((v) -> {
            Intent intent = new Intent(getActivity(this), DevAddByBleActivity.class);
            intent.putExtra("GID", gyBean.getGid());
            intent.putExtra("ROLE", gyBean.getRoleid());
            intent.putExtra("HOTEL_PWD", gyBean.getDhotelkey());
            getActivity(this).startActivity(intent);
        });
    }

    /**
     * When the group has rooms, the full unfiltered list is put in the application singleton
     * before the detail screen opens. With null rooms, whatever list was stored earlier stays
     * there. The extras carry the name, phone, address, role and priority string.
     */
    public final void bindDetailClick(BaseViewHolder helper, GyBean gyBean) {
        helper.getView(R.id.f_main_zuji_img).setOnClickListener((v) -> {
            if (gyBean.getRooms() != null) {
                Logger.debug("======getSubItems.size" + gyBean.getRooms().size());
                MyApplication.getInstance().setRoomBeans(gyBean.getRooms());
            }

            Intent intent = new Intent(getActivity(this), ApartmentDetailActivity.class);
            intent.putExtra("GID", gyBean.getGid());
            intent.putExtra("GNAME", gyBean.getGname());
            //物业电话
            intent.putExtra("GPHONE", gyBean.getGphone());
            intent.putExtra("GADDRESS", gyBean.getGaddress());
            intent.putExtra("GROLE", gyBean.getRoleid());
            intent.putExtra("GPOWER", gyBean.getPriority());
            getActivity(this).startActivity(intent);
        });
    }

    /**
     * A new layout manager and MainRoomAdapter are built on every bind, so a notifyDataSetChanged
     * picks up the current search flags. The adapter shows only the filtered rooms, but setRooms
     * hands it the full list, which it stores when a room is clicked.
     */
    public final void bindRoomList(BaseViewHolder helper, GyBean gyBean) {
        RecyclerView recyclerView = helper.getView(R.id.f_main_item_room_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mainActivity));

        // 过滤掉不可见的房间，同时设置分栋分层标记
        List<RoomBean> filteredRooms = filterSearchRooms(gyBean.getRooms());

        MainRoomAdapter roomAdapter = new MainRoomAdapter(mainActivity, filteredRooms);
        roomAdapter.setRooms(gyBean.getRooms());
        recyclerView.setAdapter(roomAdapter);

        // 根据展开状态显示/隐藏
        if (gyBean.isExpen()) {
            helper.getView(R.id.f_main_item_room_list).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.f_main_item_room_list).setVisibility(View.GONE);
        }
    }

    /**
     * 过滤不可见的房间，并重新计算分栋分层标记
     * isSearchShow=true 的房间按原顺序保留
     */
    public final List<RoomBean> filterSearchRooms(List<RoomBean> allRooms) {
        // Returns a new list, and null input gives an empty list. The computed flags are written
        // onto the RoomBean objects themselves, so the same beans in the full list carry flags
        // that are relative to their filtered neighbours.
        List<RoomBean> visibleRooms = new ArrayList<>();
        if (allRooms == null) return visibleRooms;
        for (int i = 0; i < allRooms.size(); i++) {
            RoomBean bean = allRooms.get(i);
            if (bean.isSearchShow()) {
                visibleRooms.add(bean);
            }
        }
        // 重新计算分栋分层标记
        computeBlockFloorFlags(visibleRooms);
        return visibleRooms;
    }

    /**
     * 自动计算分栋分层标记
     * 规则：同栋同层不重复显示，只在栋变或层变时显示
     */
    public final void computeBlockFloorFlags(List<RoomBean> rooms) {
        // Worked example with (block, floor) pairs (A,1) (A,1) (A,2) (B,2) ("",2) ("",3) gives:
        // block+floor, nothing, floor, block+floor, nothing, floor. The first room always shows
        // its floor. A room with no block name compares floors only, so a change from block B to
        // no block is not marked. An empty list sets nothing.
        for (int i = 0; i < rooms.size(); i++) {
            if (i == 0) {
                // 第一个房间：如果有栋名就显示栋
                rooms.get(i).setShowBlock(!TextUtils.isEmpty(rooms.get(i).getBlockname()));
                rooms.get(i).setShowFloor(true);
            } else {
                RoomBean current = rooms.get(i);
                RoomBean previous = rooms.get(i - 1);

                boolean showBlock = false;
                boolean showFloor = false;

                if (TextUtils.isEmpty(current.getBlockname())) {
                    // 当前无栋名：只比较层号
                    if (!current.getDfloor().equals(previous.getDfloor())) {
                        showFloor = true;
                    }
                } else {
                    // 当前有栋名
                    if (!current.getBlockname().equals(previous.getBlockname())) {
                        showBlock = true;
                        showFloor = true;
                    } else if (!current.getDfloor().equals(previous.getDfloor())) {
                        showFloor = true;
                    }
                }

                current.setShowBlock(showBlock);
                current.setShowFloor(showFloor);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, GyBean gyBean) {

        String rolestr = getRoleName(gyBean);

        // The expand icon shows the close drawable while the group is expanded and the open
        // drawable while it is collapsed.
        helper.setText(R.id.f_main_gy_title, gyBean.getGname())
                .setText(R.id.f_main_gy_role_txt, rolestr)
                .setImageResource(R.id.f_main_gy_icon_expen, gyBean.isExpen()
                        ? R.drawable.gbtf_app3_a7_close
                        : R.drawable.gbtf_app3_a1_open);

        // 按角色显示按钮和图标
        bindRoleIcons(helper, gyBean);
        // 详情页
        bindDetailClick(helper, gyBean);
        // 新增蓝牙门锁
        bindBleAddClick(helper, gyBean);
        bindGateAddClick(helper, gyBean);
        // 房间列表
        bindRoomList(helper, gyBean);

        // 物业点击时展开关闭
        helper.itemView.setOnClickListener((v) -> {
            int adapterPosition = helper.getAdapterPosition();
            // 更新gyBean的展开状态
            gyBean.setExpen(!gyBean.isExpen());
            // 保存展开状态
            getActivity(this).saveExpandState(gyBean.getGid(), gyBean.isExpen());
            // Both the saved expand state and MainActivity's own record of the group are updated
            // with the new flag before the redraw.
            getActivity(this).setGyExpanded(gyBean, gyBean.isExpen());
            MainActivity activity = getActivity(this);
            activity.clearSearchFocus();
            // A full refresh rebinds every group, which rebuilds each nested room adapter and
            // reapplies the room list's visibility from the flipped flag in bindRoomList.
            MainGyAdapter.this.notifyDataSetChanged();
        });
    }

    /**
     * Static accessor for mainActivity, used by the click lambdas.
     */
    public static MainActivity getActivity(MainGyAdapter adapter) {
        return adapter.mainActivity;
    }

    /**
     * The role id is compared against each group role constant in turn, and the first match wins.
     * An unmatched id keeps the default "其他". Because equals is called on getRoleid(), the role id
     * is expected to be non-null.
     */
    public final String getRoleName(GyBean gyBean) {
        String rolestr = "其他";
        if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_TENANT))
            rolestr = "租客";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_OWNER))
            rolestr = "超级管理员";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_ADMIN))
            rolestr = "管理员";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_SUBADMIN))
            rolestr = "副管理员";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_RECEPTION))
            rolestr = "前台";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_CLEAR))
            rolestr = "保洁";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_WP))
            rolestr = "安装人员";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_SERVICE))
            rolestr = "服务员";
        else if (gyBean.getRoleid().equals(GyBean.GROUP_ROLE_YEZHU))
            rolestr = "业主";
        return rolestr;
    }
}
