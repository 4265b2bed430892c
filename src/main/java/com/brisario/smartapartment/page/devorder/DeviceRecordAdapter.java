/*
 * Binds DevRecord lock-open history into rows that show an unlock-method label and the open time,
 * with a divider under every row except the last.
 */
package com.brisario.smartapartment.page.devorder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.DevRecord;

import java.util.List;

public class DeviceRecordAdapter extends BaseQuickAdapter<DevRecord,BaseViewHolder> {
    public DeviceRecordAdapter(List<DevRecord> data) {
        super(R.layout.item_room_operation_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevRecord item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.item_room_record_opr,getTyte(item.getDopentype()))
                .setText(R.id.item_room_record_time,item.getDopentime());
        // The divider visibility is set on every bind because views are recycled. With three
        // records, rows 0 and 1 show the divider and row 2 hides it.
        if(position != getData().size()-1){
            helper.getView(R.id.item_room_record_fgx).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.item_room_record_fgx).setVisibility(View.GONE);
        }
    }


    /**
     * Maps open-type codes 0 through 5 to fixed unlock-method labels. Any other code, including a
     * negative one, gives an empty label.
     */
    String getTyte(int type){
        switch (type){
            case 0:
                return "密码开锁";
            case 1:
                return "卡片开锁";
            case 2:
                return "指纹开锁";
            case 3:
                return "APP开锁";
            case 4:
                return "看房密码开锁";
            case 5:
                return "入住密码开锁";
            default:
                return "";

        }
    }
}
