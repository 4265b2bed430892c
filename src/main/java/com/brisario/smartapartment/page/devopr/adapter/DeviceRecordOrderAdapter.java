/*
 * Binds each DevRecordOrder to the shared record row: the renter name with the account in angle
 * brackets, an order number cut from the order id, and the rental start and end times joined as
 * given.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.DevRecordOrder;

import java.util.List;

/**
 * 描述：订单信息列表
 */
public class DeviceRecordOrderAdapter extends BaseQuickAdapter<DevRecordOrder, BaseViewHolder> {

    public DeviceRecordOrderAdapter(List<DevRecordOrder> data) {
        super(R.layout.room_record_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DevRecordOrder item) {
        int pos = holder.getAdapterPosition();
        // Shows characters 6 to 19 of the order id, so the id must be at least 20 characters long.
        String mStr = "订单编号："+ item.getRoid().substring(6,20);
        holder.setText(R.id.item_name, "租客："+item.getMname() + "<" + item.getMaccount() + ">")
                .setText(R.id.item_type, mStr);
        holder.setText(R.id.item_time, item.getRentstarttime()
                        + " 至 " + item.getRentendtime());

    }
}
