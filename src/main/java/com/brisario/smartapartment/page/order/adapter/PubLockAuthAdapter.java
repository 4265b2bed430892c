/*
 * Shows PubLockSelBean rows with a name, a floor and a checkbox, and lets the user toggle each row
 * by tapping the row or its checkbox area. It then reports the pubDid of every selected row.
 * Selection is stored in the beans themselves, so the adapter's data list is the only state.
 */
package com.brisario.smartapartment.page.order.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.PubLockSelBean;

import java.util.ArrayList;
import java.util.List;

public class PubLockAuthAdapter extends BaseQuickAdapter<PubLockSelBean, BaseViewHolder> {
    public PubLockAuthAdapter(@Nullable List<PubLockSelBean> data) {
        super(R.layout.lock_sel_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PubLockSelBean item) {

        holder.setText(R.id.item_lock_name,item.getName());
        holder.setText(R.id.item_lock_floor,item.getFloor());
        // The checkbox is set in both directions because a recycled holder can still carry the
        // previous row's checked state.
        if (item.isSel()){
            ((CheckBox)holder.getView(R.id.lock_ck_status)).setChecked(true);
        }else {
            ((CheckBox)holder.getView(R.id.lock_ck_status)).setChecked(false);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getAdapterPosition();
                // Flips the bean's flag and redraws the whole list, so convert sets the checkbox
                // again for every row.
                item.setSel(!item.isSel());
                notifyDataSetChanged();
            }
        });

        holder.getView(R.id.lock_ck_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getAdapterPosition();
                item.setSel(!item.isSel());
                notifyDataSetChanged();
            }
        });
    }


    /**
     * Walks the data in order. With three rows where only the second and third are selected, the
     * result holds their two pubDids in that order; with nothing selected it is an empty list.
     */
    public List<String> getSelectedPubDids(){
        List<String > res = new ArrayList<>();
        for (int i=0;i<getData().size();i++) {
            if (getData().get(i).isSel()) {
                res.add(getData().get(i).getPubDid());
            }
        }

        return res;
    }
}
