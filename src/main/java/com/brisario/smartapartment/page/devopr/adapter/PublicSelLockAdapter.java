/*
 * Binds SelRoomBean rows for multi-selection of rooms. Selection lives only in each bean's sel
 * flag. A row tap flips the flag and redraws the whole list, so the checkbox is reset from the
 * flag, and getSelList later collects the flagged beans. Block and floor visibility comes from the
 * wrapped RoomBean's flags.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import shared.logging.core.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.SelRoomBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：填充设备列表适配器
 */
public class PublicSelLockAdapter extends BaseQuickAdapter<SelRoomBean, BaseViewHolder> {


    public PublicSelLockAdapter(List<SelRoomBean> data) {
        super(R.layout.room_public_sel_item, data);
    }

    /**
     * Scans getData in list order and returns a new list, empty when nothing is selected; the list
     * holds the same bean references as the adapter.
     */
    public List<SelRoomBean> getSelList()
    {

        List<SelRoomBean> mList = new ArrayList<>();
        for(int i=0;i<getData().size();i++)
        {
            if (getData().get(i).isSel())
            {
                mList.add(getData().get(i));
            }
        }
        return mList;
    }

    @Override
    public void convert(BaseViewHolder holder, SelRoomBean item) {
        int pos = holder.getAdapterPosition();
        holder.setText(2131231305, TextUtils.isEmpty(item.getRoomBean().getBlockname()) ? "" : item.getRoomBean().getBlockname())
                .setText(2131231308, item.getRoomBean().getDfloor())
                .setText(2131231311, item.getRoomBean().getName())
                .setText(2131231309, item.getRoomBean().getRoomType());
        if (item.getRoomBean().isShowBlock())
        {
            holder.getView(2131231305).setVisibility(View.VISIBLE);
            // The split view stays hidden for a block heading at position 0, so only blocks after
            // the first show it.
            if (pos==0)
            {
                holder.getView(R.id.split_name).setVisibility(View.INVISIBLE);

            }else {
                holder.getView(R.id.split_name).setVisibility(View.VISIBLE);

            }
        }else
        {
            holder.getView(2131231305).setVisibility(View.GONE);
            holder.getView(R.id.split_name).setVisibility(View.INVISIBLE);

        }


        if (item.getRoomBean().isShowFloor())
        {
            holder.getView(2131231308).setVisibility(View.VISIBLE);
        }else
        {
            holder.getView(2131231308).setVisibility(View.INVISIBLE);

        }


        CheckBox mCheckBox = holder.getView(R.id.item_sel);
        // The checkbox is set in both branches because holders are reused and may still show
        // another bean's state.
        if (item.isSel())
        {
            mCheckBox.setChecked(true);
        }else
        {
            mCheckBox.setChecked(false);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition();
                item.setSel(!item.isSel());
                Logger.info("======pos"+pos+"issel===="+item.isSel());
                // notifyDataSetChanged rebinds every row, and convert copies the new flag into the
                // checkbox; the checkbox's own state is never read.
                notifyDataSetChanged();
            }
        });



    }




}
