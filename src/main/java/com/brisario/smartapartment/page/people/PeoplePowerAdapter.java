/*
 * Shows MemberPriority permissions as rows whose checkbox mirrors each item's has flag, and
 * tapping a row flips that flag and redraws. setSelPeoplePower marks items from an array of pids,
 * and getSelPeoplePower reads the marked pids back as one "#"-joined string.
 */
package com.brisario.smartapartment.page.people;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.MemberPriority;
import com.orhanobut.logger.Logger;

import java.util.List;

public class PeoplePowerAdapter extends BaseQuickAdapter<MemberPriority, BaseViewHolder> {


    public PeoplePowerAdapter(List<MemberPriority> mData) {
        super(R.layout.item_people_power, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberPriority item) {
        helper.setText(R.id.item_power_name,item.getPname());

        // Set on every bind, because recycled rows keep the previous item's checkbox state.
        if (item.isHas())((CheckBox)helper.getView(R.id.item_power_cb)).setChecked(true);
        else ((CheckBox)helper.getView(R.id.item_power_cb)).setChecked(false);

        helper.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int pisition=helper.getAdapterPosition();
                // Only the model is changed; the redraw rebinds the checkbox from it.
                item.setHas(!item.isHas());
                notifyDataSetChanged();
            }
        });
    }


    /**
     * A null or empty array returns early, leaving every flag as it was. Otherwise each item scans
     * the array: a match sets has to true and stops, and a non-match sets false and moves on, so
     * an item ends true only if some entry matches. With pids A, B, C and ["B"], the result is A
     * false, B true, C false.
     */
    public void setSelPeoplePower(String[] str){
        if(str==null||str.length==0)return;
        for (int j = 0; j < getData().size(); j++) {
            for (String string :str){
                MemberPriority item=(MemberPriority) getData().get(j);

                // getPid must be non-null here or equals throws.
                if (item.getPid().equals(string)){
                    item.setHas(true);
                    Logger.d("========item.getPid()=="+item.getPid()+ "string ==" +string);
                    break;
                }
                else item.setHas(false);
            }
        }

        for (MemberPriority item:getData()){
            Logger.d("========item.getPid()=="+item.getPid()+"ishas ==" +item.isHas());
        }
        setNewData(getData());
        notifyDataSetChanged();
    }

    /**
     * With B and C marked the result is "B#C"; with none marked it is "".
     */
    public String getSelPeoplePower(){
        String  str="";
        for (int j = 0; j < getData().size(); j++) {
            MemberPriority item=(MemberPriority) getData().get(j);
            if (item.isHas())str=str+item.getPid()+"#";
        }
        // Drops the separator left after the last pid.
        if (str.length()>0 && str.endsWith("#"))return str.substring(0,str.length()-1);;
        return str;
    }
}
