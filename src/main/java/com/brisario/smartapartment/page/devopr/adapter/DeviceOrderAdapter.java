/*
 * Binds each OrderitemBean to one order row. The row shows the registration date cut to month-day,
 * the member name followed by the account in angle brackets, and the rental start-to-end range cut
 * to minutes. The od_ys view is shown only when rostate is 1.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.OrderitemBean;

import java.util.List;

/**
 * 描述：订单信息列表
 */
public class DeviceOrderAdapter extends BaseQuickAdapter<OrderitemBean, BaseViewHolder> {

    public DeviceOrderAdapter(List<OrderitemBean> data) {
        super(R.layout.rooom_recodeorder_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, OrderitemBean item) {
        int pos = holder.getAdapterPosition();
        holder.setText(R.id.od_creat_time, formatDate(item.getRentregtime()))
                .setText(R.id.od_name, item.getMname() + "  <" + item.getMaccount() + ">")
                .setText(R.id.od_time, formatTime(item.getRentstarttime())
                        + " 至 " + formatTime(item.getRentendtime()));
        if (item.getRostate() == 1) {
            holder.getView(R.id.od_ys).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.od_ys).setVisibility(View.GONE);
        }

    }

    /**
     * Takes characters 5–6 and 8–9, so text laid out as yyyy-MM-dd becomes MM-dd; text shorter
     * than 10 characters throws StringIndexOutOfBoundsException.
     */
    public final String formatDate(String text) {
        return  text.substring(5, 7) + "-" + text.substring(8, 10);
    }

    /**
     * Keeps the first 16 characters, which in a yyyy-MM-dd HH:mm:ss value end at the minutes;
     * shorter input throws.
     */
    public final String formatTime(String sl) {
        return sl.substring(0, 16);
    }
}
