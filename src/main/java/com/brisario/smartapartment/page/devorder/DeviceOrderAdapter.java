/*
 * Binds OrderitemBean rental orders into rows with a short registration date, the renter's name
 * and account, and the rental period.
 */
package com.brisario.smartapartment.page.devorder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.OrderitemBean;

import java.util.List;

public class DeviceOrderAdapter extends BaseQuickAdapter<OrderitemBean, BaseViewHolder> {
    public DeviceOrderAdapter(List<OrderitemBean> data) {
        super(R.layout.item_dev_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderitemBean item) {
        helper.getAdapterPosition();
        // The rental period is shown as its start and end strings joined by " 至 ".
        helper.setText(R.id.item_dev_ordertime,getTime(item.getRentregtime()))
                .setText(R.id.item_dev_order_name,item.getMname()+" "+item.getMaccount())
                .setText(R.id.item_dev_order_limit_time,item.getRentstarttime()+" 至 "+item.getRentendtime());

    }

    /**
     * Takes month and day by fixed character positions, so the input must be at least ten
     * characters long. For a "yyyy-MM-dd..." string, substring(5,7) gives MM and substring(8,10)
     * gives dd, so the result is "MM/dd".
     */
    String getTime(String str){
        return str.substring(5,7)+"/"+str.substring(8,10);
    }
}
