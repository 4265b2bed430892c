/*
 * Shows a list of YezhuPriority items as rows with a name and a checkbox, lets a tap on a row flip
 * the item's flag, and reads the first three items back as 0 or 1. convert fills each row from its
 * item and installs the toggle, and the three flag getters read the same list that the taps
 * change.
 */
package com.brisario.smartapartment.page.yezhu;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.YezhuPriority;

import java.util.List;

public class YezhuPowerAdapter extends BaseQuickAdapter<YezhuPriority, BaseViewHolder> {
    public YezhuPowerAdapter(List<YezhuPriority> datas) {
        super(R.layout.item_yezhu_power, datas);
    }

    @Override
    public void convert(final BaseViewHolder holder, final YezhuPriority item) {
        holder.setText(R.id.tv_priority_name, item.getPname());
        if(item.isHas()){
            ((CheckBox)holder.getView(R.id.cb_priority)).setChecked(true);
        }else {
            ((CheckBox)holder.getView(R.id.cb_priority)).setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getAdapterPosition();
                // Flips the item's flag rather than the checkbox, then redraws every row so
                // convert sets the checkbox from the new flag.
                item.setHas(!item.isHas());
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns 1 when the first item is checked, else 0. The list must hold at least one item, and
     * the second and third getters need two and three items.
     */
    public int getFirstPriorityFlag(){
        int result = 0;
        if(getData().get(0).isHas()){
            result = 1;
        }
        return result;
    }

    public int getSecondPriorityFlag(){
        int result = 0;
        if(getData().get(1).isHas()){
            result = 1;
        }
        return result;
    }

    public int getThirdPriorityFlag(){
        int result = 0;
        if(getData().get(2).isHas()){
            result = 1;
        }
        return result;
    }
}
