/*
 * Lists MemberPriority permissions as checkable rows whose checkbox mirrors each item's has flag.
 * Tapping a row toggles that flag. selectByIds sets the flags from an id array, and getSelectedIds
 * reads them back as a '#'-joined string, so the flags hold the whole selection.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.MemberPriority;

import java.util.List;

public class PeoplePowerAdapter extends BaseQuickAdapter<MemberPriority,BaseViewHolder> {

    public PeoplePowerAdapter(List data) {
        super(R.layout.item_peoplepower, data);
    }

    @Override
    public void convert(final BaseViewHolder helper, final MemberPriority item) {

        helper.setText(R.id.power_item_name,item.getPname());
        // Both branches set the checkbox explicitly because recycled rows keep their previous
        // checked state.
        if(item.isHas()){
           CheckBox cb=(CheckBox)helper.getView(R.id.power_item_checkbox);
           cb.setChecked(true);
        }else {
            CheckBox cb=(CheckBox)helper.getView(R.id.power_item_checkbox);
            cb.setChecked(false);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position=helper.getAdapterPosition();
                // The flag is changed on the bean and notifyDataSetChanged redraws every checkbox
                // from the flags.
                item.setHas(!item.isHas());
                notifyDataSetChanged();
            }
        });
    }

    public void selectByIds(String[] selectPidArray) {
        // Null or empty input leaves the current selection untouched rather than clearing it.
        if(selectPidArray==null||selectPidArray.length==0){
            return;
        }

        // Every item is overwritten, so pids absent from the array become unchecked.
        for(int i=0;i<getData().size();i++){
            MemberPriority priority=getData().get(i);
            boolean isHas=containsId( priority.getPid(),selectPidArray);
            priority.setHas(isHas);
        }
        notifyDataSetChanged();
    }

    /**
     * This is a linear scan of the array, e.g. "p2" against {"p1","p2"} returns true; a null pid
     * throws, since equals is called on it.
     */
    public boolean containsId(String pid, String[] selectPidArray) {
        boolean isHas=false;
        for(String tempPid:selectPidArray){
            if( pid.equals(tempPid)){
               isHas=true;
               break;
            }
        }
        return isHas;
    }

    //返回选中的pid
    public String getSelectedIds() {
        String ids="";
        for(int i=0;i<getData().size();i++){
            MemberPriority priority=getData().get(i);
            if(priority.isHas()){
                ids=ids+priority.getPid()+"#";
            }
        }

        // This trims the trailing separator, e.g. selecting p1 and p3 builds "p1#p3#", which
        // becomes "p1#p3"; with nothing selected the result is "".
        if(ids.length()>2&&ids.endsWith("#")){
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }

}
