/*
 * Renders the rooms inside a group's nested list and opens a device screen when one is tapped.
 * Each row shows the room number, block, type and floor. The bean's showBlock, showFloor and
 * searchShow flags drive which parts are visible, and a dcurstatus of "1" adds a warning suffix
 * and another text colour. A click launches the activity that openRoom picks from the room's role,
 * then stores the room name, getGyName value and block name through AppPrefs and passes the room's
 * hotel password to the application instance via cachePassword.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.widget.AppPrefs;
import app.common.widget.CrashLogger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;
import com.brisario.smartapartment.page.devadd.A2InstallOprActivity;
import com.brisario.smartapartment.page.devopr.A2OperateActivity;
import com.brisario.smartapartment.page.yezhu.YezhuA2OprActivity;

import java.util.List;

//搜索空房间适配器
public class EmptyRoomAdapter extends BaseQuickAdapter<RoomBean,BaseViewHolder> {

    /**
     * The activity serves as the context for Intents and AppPrefs and is the object that starts
     * the next screen.
     */
    public SearchEmptyRoomActivity activity;

    public EmptyRoomAdapter(SearchEmptyRoomActivity context, List<RoomBean> data) {
        super(R.layout.search_empty_room_item, data);
        activity=context;
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final RoomBean roomBean) {

        int position=viewHolder.getAdapterPosition();

        // A null or empty block name is shown as an empty string.
        String gyName=TextUtils.isEmpty( roomBean.getBlockname())?"":roomBean.getBlockname();

        viewHolder.setText(R.id.item_text_room_number,roomBean.getName())
                .setText(R.id.item_text_gy_address,gyName)
                .setText(R.id.item_text_room_type,roomBean.getRoomType())
                .setImageResource(R.id.item_room_icon, R.mipmap.room_item_icon)
                .setText(R.id.item_text_floor_number,roomBean.getDfloor());

        // The room state text is always hidden in this list.
        viewHolder.getView(R.id.item_text_room_state).setVisibility(View.GONE);
        //false 不显示栋    true显示栋
        if(roomBean.isShowBlock()){
            viewHolder.getView(R.id.item_layout_block).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.item_layout_block).setVisibility(View.GONE);
        }

        //false 不显示楼层    true显示楼层
        if(roomBean.isShowFloor()){
            viewHolder.getView(R.id.item_text_floor_number).setVisibility(View.VISIBLE);
        }else{
            viewHolder.getView(R.id.item_text_floor_number).setVisibility(View.INVISIBLE);
        }
        // Search filtering is done in place: rows that don't match stay in the data, but their
        // whole item view is set GONE.
        if( roomBean.isSearchShow()){
            viewHolder.itemView.setVisibility(View.VISIBLE);

        }else {
            viewHolder.itemView.setVisibility(View.GONE);
        }


        // The null check makes a missing status count as normal; only exactly "1" marks the row,
        // e.g. room 302 shows "302 · 门锁异常".
        if(roomBean.getDcurstatus()!=null&&roomBean.getDcurstatus().equals("1")){

            TextView content = viewHolder.getView(R.id.item_text_room_number);
            content.setTextColor(  0xFFFB777F);//设置字体颜色


            viewHolder.setText(R.id.item_text_room_number,roomBean.getName()+" · 门锁异常");
        }else {
            // The colour and the plain name are reset in this branch because recycled views would
            // otherwise keep a previous row's warning style.
            TextView content = viewHolder.getView(R.id.item_text_room_number);
            content.setTextColor(  0x8A000000);//设置字体颜色

            viewHolder.setText(R.id.item_text_room_number, roomBean.getName());
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position=viewHolder.getAdapterPosition();
                openRoom(roomBean);

                String rname=roomBean.getName();
                String gyName=roomBean.getGyName();
                String blockname=roomBean.getBlockname();
                AppPrefs.setRoomName(activity,rname);
                AppPrefs.setGyName(activity,gyName);
                AppPrefs.setBlockName(activity,blockname);

                cachePassword(roomBean.getHotelPwd());
            }
        });


    }

    /**
     * The password is handed to the shared MyApplication instance through setCurrentUser rather
     * than kept in this adapter.
     */
    public final void cachePassword(String hotelPwd) {

        MyApplication.getInstance().setCurrentUser(hotelPwd);
    }

    //点击打开房间
    public final void openRoom(RoomBean roomBean){

        // setClass returns the same Intent, so nextIntent is this one object in every branch.
        Intent intent=new Intent();
        Intent nextIntent;

        // Owner, admin, subadmin, reception and clear roles all open A2OperateActivity; equals is
        // called on the constants, so a null mdrole reaches the final branch without throwing.
        if (RoomBean.ROLE_OWNER.equals(roomBean.getMdrole()) | RoomBean.ROLE_ADMIN.equals(roomBean.getMdrole())
                | RoomBean.ROLE_SUBADMIN.equals(roomBean.getMdrole()) | RoomBean.ROLE_RECEPTION.equals(roomBean.getMdrole())    //前台
                | RoomBean.ROLE_CLEAR.equals(roomBean.getMdrole())) {//保洁

            nextIntent=intent.setClass(activity, A2OperateActivity.class);
        }else if(RoomBean.ROLE_YEZHU.equals(roomBean.getMdrole())) { //业主

            nextIntent=intent.setClass(activity, YezhuA2OprActivity.class);
        }
        else if (RoomBean.ROLE_WP.equals(roomBean.getMdrole())){

            nextIntent=intent.setClass(activity, A2InstallOprActivity.class);
        }else {
            // An unknown or null role still opens A2OperateActivity, but first reports the role
            // value through CrashLogger.uploadUserData.
            nextIntent=intent.setClass(activity, A2OperateActivity.class);
            CrashLogger.uploadUserData("空房点击门锁","noRole","roomBean.getMdrole()="+roomBean.getMdrole());
        }
        // The whole RoomBean goes in under the key DEVINFO; putExtra accepts it only because
        // RoomBean is Serializable or Parcelable.
        nextIntent.putExtra("DEVINFO",roomBean);
        activity.startActivity(nextIntent);
    }
}
