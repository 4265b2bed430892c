/*
 * Binds each TenantPwd into an item_tenant_pwd row, showing its bind note and bind time, and makes
 * the row's delete control report clicks to the adapter.
 */
package com.brisario.smartapartment.page.tenant;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.TenantPwd;

import java.util.List;

public class TenantPWDAdapter extends BaseQuickAdapter<TenantPwd, BaseViewHolder> {

    public TenantPWDAdapter(List<TenantPwd> data) {
        super(R.layout.item_tenant_pwd, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TenantPwd item) {
        helper.setText(R.id.item_pwd_note,item.getBindnote())
                .setText(R.id.item_pwd_time,item.getBindaddtime());
        // Delete taps go to the adapter's item-child click listener, not to a row click, so the
        // owning screen can tell which row's record to remove.
        helper.addOnClickListener(R.id.item_pwd_delete);
    }
}
