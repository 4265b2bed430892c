/*
 * Binds RoomTempPwd entries into rows showing a viewing password and its validity window.
 */
package com.brisario.smartapartment.page.devorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.RoomTempPwd;

import java.util.List;

public class TempPasswordAdapter extends BaseQuickAdapter<RoomTempPwd, BaseViewHolder> {
    public TempPasswordAdapter(List<RoomTempPwd> data) {
        super(R.layout.item_temp_pwd, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomTempPwd item) {
        helper.getAdapterPosition();
        // The password text is prefixed with a fixed label, and the window is written as start " 至
        // " end.
        helper.setText(R.id.item_see_pwdtv,"看房密码："+item.getDpass())
                .setText(R.id.item_see_pwd_limit,item.getDpassstart()+" 至 "+item.getDpassend());

    }
}
