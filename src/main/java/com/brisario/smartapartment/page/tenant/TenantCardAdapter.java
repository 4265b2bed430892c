/*
 * Binds each TenantPwd into an item_tenant_card row, showing its bind note and bind time, and
 * makes the row's delete control report clicks to the adapter.
 */
package com.brisario.smartapartment.page.tenant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.TenantPwd;

import java.util.List;

public class TenantCardAdapter extends BaseQuickAdapter<TenantPwd, BaseViewHolder> {

    public TenantCardAdapter(List<TenantPwd> data) {
        super(R.layout.item_tenant_card, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TenantPwd item) {
        helper.setText(R.id.item_card_note,item.getBindnote())
                .setText(R.id.item_card_time,item.getBindaddtime());
        // Registering the delete view sends its taps to the adapter's item-child click listener,
        // so the screen that owns this adapter decides what deleting does.
        helper.addOnClickListener(R.id.item_card_delete);
    }
}
