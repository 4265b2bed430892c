/*
 * Builds a two-level expandable list for SearchEmptyRoomActivity. EmptyGroup rows are apartments
 * that expand or collapse their children in place when tapped. EmptyDid rows are locks beneath
 * them, each with a label icon. The constructor maps each item type to a layout, and convert casts
 * the item according to that type. The activity reference is kept for the helpers that start
 * DevAddActivity or ApartmentDetailActivity from a GyBean.
 */
package com.brisario.smartapartment.page.mainmodle;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.EmptyDid;
import com.brisario.smartapartment.net.bean.EmptyGroup;
import com.brisario.smartapartment.page.ApartmentDetailActivity;
import com.brisario.smartapartment.page.DevAddActivity;
import com.brisario.smartapartment.page.SearchEmptyRoomActivity;

import java.util.List;

public class EmptyRoomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These are view type keys for addItemType. Items must report one of them from getItemType, or
     * convert has no matching case.
     */
    public static final int TYPE_LEVEL_GY = 0;
    public static final int TYPE_LEVEL_ROOM = 1;

    /**
     * This activity is the Context used to build intents and start activities in the click
     * helpers.
     */
    SearchEmptyRoomActivity mainActivity;


    public EmptyRoomAdapter(SearchEmptyRoomActivity mainActivity, List<MultiItemEntity> data) {
        super(data);
        this.mainActivity = mainActivity;
        // Each view type is tied to its row layout here, before any row is bound.
        addItemType(TYPE_LEVEL_GY, R.layout.item_empty_group_list);
        addItemType(TYPE_LEVEL_ROOM, R.layout.item_main_lock);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The switch uses the holder's view type, so each cast below is valid only if the item's
        // class matches the type it reports.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_GY://公寓
                final EmptyGroup gyBean = (EmptyGroup) item;
                holder.setText(R.id.item_empty_gy_tv_name, gyBean.getGname())
                        .setText(R.id.item_empty_gy_tv_location, gyBean.getGaddress())
                        .setImageResource(R.id.item_empty_gy_img_arrow, gyBean.isExpanded() ? R.mipmap.common_arrow_up : R.mipmap.common_arrow_down);
                // The position is read at click time because expanding or collapsing a group
                // inserts or removes rows and shifts later positions.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (gyBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_ROOM://门锁
                // Lock rows take their name, room type and label icon from the EmptyDid.
                EmptyDid roomBean = (EmptyDid) item;
                holder.setText(R.id.mian_item_lockname, roomBean.getDname())
                        .setText(R.id.mian_item_gytypename, roomBean.getDroomtype())
                        .setImageResource(R.id.mian_item_gytypeimg, getType(roomBean));
                holder.getAdapterPosition();
                //每个item的事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
    }

    /**
     * The public-lock flag is checked first, so a public lock gets the common label even when it
     * is empty. Otherwise an empty rent status gives the empty label, and anything else gives the
     * rented label. getDpubflag() and getDrentstatus() must not return null.
     */
    int getType(EmptyDid bean) {
        if (bean.getDpubflag().equals(RoomBean.PUBLIC_LOCK))
            return R.mipmap.home_label_common;
        else if (bean.getDrentstatus().equals(RoomBean.EMPTY))
            return R.mipmap.home_label_empty;
        else
            return R.mipmap.home_label_rent;
    }


    /**
     * Attaches a click to the add image in the given row that opens DevAddActivity with the
     * apartment's GID. No ROLE extra is sent.
     */
    void toAddDev(BaseViewHolder holder, GyBean gyBean) {
        holder.getView(R.id.item_main_gy_img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, DevAddActivity.class);
                intent.putExtra("GID", gyBean.getGid());
                mainActivity.startActivity(intent);
            }
        });
    }


    /**
     * Attaches a click to the settings image that opens ApartmentDetailActivity with the
     * apartment's id, name, phone and address as extras.
     */
    void toApartmentDetail(BaseViewHolder holder, GyBean gyBean) {
        holder.getView(R.id.item_main_gy_img_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, ApartmentDetailActivity.class);
                intent.putExtra("GID", gyBean.getGid());
                intent.putExtra("GNAME", gyBean.getGname());
                intent.putExtra("GPHONE", gyBean.getGphone());
                intent.putExtra("GADDRESS", gyBean.getGaddress());
                mainActivity.startActivity(intent);
            }
        });
    }
}
