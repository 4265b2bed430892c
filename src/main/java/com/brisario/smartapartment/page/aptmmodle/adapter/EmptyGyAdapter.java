/*
 * Lists EmptyGroup entries as expandable sections, each with its own nested RecyclerView of rooms
 * driven by EmptyRoomAdapter. Tapping a group row flips the group's expen flag and refreshes the
 * whole list. convert then shows or hides the nested list from that flag and picks the matching
 * arrow icon. getRoleName turns the group's role id into a display label.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.net.bean.GyBean;
import com.brisario.smartapartment.page.aptmmodle.SearchEmptyRoomActivity;

import java.util.List;

public class EmptyGyAdapter extends BaseQuickAdapter<EmptyGroup,BaseViewHolder> {

    /**
     * This is the hosting activity; it is passed on to every nested EmptyRoomAdapter as its
     * context and as the screen that starts room activities.
     */
    public SearchEmptyRoomActivity activity;

    public EmptyGyAdapter(SearchEmptyRoomActivity context, List<EmptyGroup> data) {
        super(R.layout.search_empty_room_gy_item, data);

        activity=context;
    }

    @Override
    public void convert(final BaseViewHolder viewHolder, final EmptyGroup groupBean) {
        String gname=groupBean.getGaddress().replace("#","");
        String address="";
        // This check guards the split: an address made only of '#' splits into an empty array, and
        // index 0 would throw; otherwise e.g. "Park#3" gives "Park".
        if(!TextUtils.isEmpty(gname)){
            String[] addressArray=groupBean.getGaddress().split("#");
            address=addressArray[0];
        }
        String roleName=getRoleName(groupBean);
        viewHolder.setText(R.id.item_text_manager_number,groupBean.getGname())
                .setText(R.id.item_text_manager_state,roleName)
                .setImageResource(R.id.item_button, groupBean.isExpen()?R.mipmap.address_book_arrow_gz:R.mipmap.address_book_arrow);

        //绑定子Recycleview
        bindRoomList(viewHolder,groupBean);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position=viewHolder.getAdapterPosition();
                // The expanded state lives in the bean, so it survives recycling;
                // notifyDataSetChanged rebinds every row so the arrow and the nested list follow
                // it.
                groupBean.setExpen(!groupBean.isExpen());
                notifyDataSetChanged();
            }
        });

    }

    /**
     * A new LinearLayoutManager and EmptyRoomAdapter are created on every bind, so the nested list
     * is rebuilt from groupBean.getRoomBeanList() each time the row is bound.
     */
    public final void bindRoomList(BaseViewHolder viewHolder, EmptyGroup groupBean) {
        RecyclerView recyclerView=viewHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new EmptyRoomAdapter(activity,groupBean.getRoomBeanList()));
        if (groupBean.isExpen()){
            viewHolder.getView(R.id.recyclerView).setVisibility(View.VISIBLE);
        }else {
            viewHolder.getView(R.id.recyclerView).setVisibility(View.GONE);
        }
    }

    /**
     * equals is called on the role id, so a null id throws; any id matching none of the GyBean
     * constants gets the catch-all label 其他.
     */
    public final String getRoleName(EmptyGroup groupBean) {
        String roleName="";
        if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_TENANT)) {
            roleName = "租客";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_OWNER)) {
            roleName = "超级管理员";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_ADMIN)) {
            roleName = "管理员";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_SUBADMIN)) {
            roleName = "副管理员";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_RECEPTION)) {
            roleName = "前台";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_CLEAR)) {
            roleName = "保洁";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_WP)) {
            roleName = "安装调试";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_SERVICE)) {
            roleName = "服务员";
        }else if(groupBean.getRoleid().equals(GyBean.GROUP_ROLE_YEZHU)) {
            roleName = "业主";
        }else {
            roleName="其他";
        }

        return roleName;

    }

}
