/*
 * Binds each TenantPwd into an item_tenant_zw row, showing its bind note and bind time, and makes
 * the row's delete control report clicks to the adapter.
 */
package com.brisario.smartapartment.page.tenant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.TenantPwd;

import java.util.List;

public class TenantZWAdapter extends BaseQuickAdapter<TenantPwd, BaseViewHolder> {

    public TenantZWAdapter(List<TenantPwd> data) {
        super(R.layout.item_tenant_zw, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TenantPwd item) {
        helper.setText(R.id.item_zw_note,item.getBindnote())
                .setText(R.id.item_zw_time,item.getBindaddtime());
        // Delete taps go to the adapter's item-child click listener, so the owning screen can look
        // up the tapped row's record and remove it.
        helper.addOnClickListener(R.id.item_zw_delete);
    }
}
