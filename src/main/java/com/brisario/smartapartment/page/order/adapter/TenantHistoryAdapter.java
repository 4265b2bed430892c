/*
 * Shows past tenants in the same row layout as the order form, but entirely read-only. The delete
 * button and all camera icons are hidden, and the name, ID card and account fields cannot be
 * focused or edited. No listeners are attached, so the rows only display Tenant data.
 */
package com.brisario.smartapartment.page.order.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.Tenant;

import java.util.List;

public class TenantHistoryAdapter extends BaseQuickAdapter<Tenant, BaseViewHolder> {
    public TenantHistoryAdapter(Activity activity,@Nullable List<Tenant> data) {
        super(R.layout.order_add_tenant_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Tenant item) {
        // Numbering starts at one and is taken from the holder's adapter position.
        holder.setText(R.id.tenant_num,"租客 " + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.tenant_name_et, item.getName());
        holder.setText(R.id.tenant_idcard_et, item.getIdcard());
        holder.setText(R.id.tenant_account_et, item.getAccount());
        holder.getView(R.id.tenant_del).setVisibility(View.GONE);
        EditText accountEt = (EditText) holder.getView( R.id.tenant_account_et);
        ImageView accountEtCamera = (ImageView) holder.getView( R.id.tenant_account_camera);
        // All three fields get the same treatment: not focusable, disabled, and their camera icons
        // set to INVISIBLE so each icon still takes up its space in the row.
        accountEt.setFocusable(false);   accountEt.setEnabled(false);
        accountEt.setFocusableInTouchMode(false);
        accountEtCamera.setVisibility(View.INVISIBLE);

        EditText nameEt = (EditText) holder.getView( R.id.tenant_name_et);
        ImageView nameEtCamera = (ImageView) holder.getView( R.id.tenant_name_camera);
        nameEt.setFocusable(false); nameEt.setEnabled(false);
        nameEt.setFocusableInTouchMode(false);
        nameEtCamera.setVisibility(View.INVISIBLE);

        EditText idcardEt = (EditText) holder.getView( R.id.tenant_idcard_et);
        ImageView idcardEtCamera = (ImageView) holder.getView( R.id.tenant_idcard_camera);
        idcardEt.setFocusable(false);  idcardEt.setEnabled(false);
        idcardEt.setFocusableInTouchMode(false);
        // An empty ID card field shows the hint "无" instead of a blank box.
        idcardEt.setHint("无");
        idcardEtCamera.setVisibility(View.INVISIBLE);
    }

}
