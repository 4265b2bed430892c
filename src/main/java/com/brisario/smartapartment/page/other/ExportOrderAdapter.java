/*
 * Fills each row of the item_export_order layout with one ExportOrderItem: the tenant's name and
 * account, part of the order number, and the rent period from start to end time. The divider under
 * the last row is hidden.
 */
package com.brisario.smartapartment.page.other;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.ExportOrderItem;

import java.util.List;

public class ExportOrderAdapter extends BaseQuickAdapter<ExportOrderItem, BaseViewHolder> {


    public ExportOrderAdapter(List<ExportOrderItem> data) {
        super(R.layout.item_export_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExportOrderItem item) {
        int position = helper.getAdapterPosition();

        String beginTime = "租客：" + item.getMname()+"<"+item.getMaccount()+">";
        // Shows only the characters at indices 6 through 19, 14 in all; an roid shorter than 20
        // characters throws StringIndexOutOfBoundsException.
        String endTime = "订单编号：" + item.getRoid().substring(6,20);
        String useCount = item.getRentstarttime() + "至"+item.getRentendtime();

        helper.setText(R.id.tv_1, beginTime)
                .setText(R.id.tv_2, endTime)
                .setText(R.id.tv_3, useCount);
        // 最后一项隐藏分割线
        if (position == getData().size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            // Reused rows need the divider restored once they are no longer at the last position.
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }
}
