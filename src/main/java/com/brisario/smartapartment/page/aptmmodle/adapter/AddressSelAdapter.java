/*
 * Binds a list of AreaBean entries to item_address_selpa rows, showing only each area's name in
 * the pashi text view.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.AreaBean;

import java.util.List;

public class AddressSelAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder> {

    /**
     * The list is raw, so each element must be an AreaBean or binding fails when it is cast.
     */
    public AddressSelAdapter(List data) {
        super(R.layout.item_address_selpa, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AreaBean bean) {
        helper.setText(R.id.pashi,bean.getAreaname());
    }
}
