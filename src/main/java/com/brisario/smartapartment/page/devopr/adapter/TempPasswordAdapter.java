/*
 * Binds each RoomTempPwd to a row that shows its password text and its validity range, with the
 * last three characters cut from the start and end times.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.RoomTempPwd;

import java.util.List;

/**
 * 描述：临时密码列表适配器
 */
public class TempPasswordAdapter extends BaseQuickAdapter<RoomTempPwd, BaseViewHolder> {

    public TempPasswordAdapter(List<RoomTempPwd> data) {
        super(R.layout.room_tempwd_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, RoomTempPwd item) {
        int pos = holder.getAdapterPosition();

        // Each time needs at least three characters, otherwise substring throws.
        String startTime = item.getDpassstart().substring(0, item.getDpassstart().length() - 3);
        String endTime = item.getDpassend().substring(0, item.getDpassend().length() - 3);
        String passwordContent;
        // A "#" splits the value into a viewing code and a public-lock code, which may be empty.
        if (item.getDpass().contains("#")) {
            // Limit -1 keeps a trailing empty part, so "1234#" gives ["1234", ""] and codes[1]
            // exists; parts after a second "#" are not shown.
            String[] codes = item.getDpass().split("#", -1);
            passwordContent = "看房密码：" + codes[0] + "\n公共锁密码：" + codes[1]; // 添加换行符
        } else {
            passwordContent = "看房密码：" + item.getDpass();
        }

        // 设置显示文本
        holder.setText(R.id.pw_show, passwordContent)
                .setText(R.id.pw_time, startTime + " 至 " + endTime);
    }
}
