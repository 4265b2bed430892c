/*
 * Fills each row of the item_export_order layout with one ExportIncomeItem's apartment name, total
 * income and occupancy percentage, and hides the divider under the last row.
 */
package com.brisario.smartapartment.page.other;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.ExportIncomeItem;

import java.util.List;

public class ExportInComeAdapter extends BaseQuickAdapter<ExportIncomeItem, BaseViewHolder> {


    public ExportInComeAdapter(List<ExportIncomeItem> data) {
        super(R.layout.item_export_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExportIncomeItem item) {
        int position = helper.getAdapterPosition();

        String beginTime = "公寓：" + item.getGname();
        String endTime = "收入：" + item.getTotal();
        // The percent sign is appended to the raw value, so a rentpercent of 85 shows as 85% after
        // the label.
        String useCount = "入住率：" + item.getRentpercent()+"%";

        helper.setText(R.id.tv_1, beginTime)
                .setText(R.id.tv_2, endTime)
                .setText(R.id.tv_3, useCount);
        // 最后一项隐藏分割线
        if (position == getData().size() - 1) {
            helper.getView(R.id.view_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }
    }
}
