/*
 * Binds Tenant entries to editable rows showing a numbered tenant label, name, ID card number and
 * account. Edits in the three fields go to a listener together with the row's position, and the
 * delete button removes an entry from the adapter's data unless setLock(true) has been called. The
 * first row hides its delete button, so it cannot be removed from the UI. A listener must be set
 * with setListener before any text changes, because the watchers call it without a null check.
 */
package com.brisario.smartapartment.page.order;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.utils.ToastUtil;

import java.util.List;

public class TenantAdapter extends BaseQuickAdapter<Tenant, BaseViewHolder> {

    /**
     * While true, delete clicks show an "order frozen, cannot edit" toast and leave the data
     * unchanged.
     */
    boolean isLock=false;
    Activity mActivity;
    public TenantAdapter(Activity mActivity,List<Tenant> mData) {
        super(R.layout.item_tenant, mData);
        this.mActivity=mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Tenant item) {
        // The label number is the adapter position plus one, so position 2 shows "租客 3".
        helper.setText(R.id.item_tenant_num,"租客 "+(helper.getAdapterPosition()+1));
        helper.setText(R.id.item_tenant_name,item.getName());
        helper.setText(R.id.item_tenant_card_num,item.getIdcard());
        helper.setText(R.id.item_tenant_phone,item.getAccount());
        // Row 0 hides delete and every other row shows it; both branches are needed because
        // recycled views keep their old visibility.
        if (helper.getAdapterPosition() == 0){
            helper.getView(R.id.item_tenant_del).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.item_tenant_del).setVisibility(View.VISIBLE);
        }
        helper.getView(R.id.item_tenant_del).setOnClickListener(v -> {
            if (isLock){
                ToastUtil.showToast(mActivity,"订单已冻结，不能编辑");
                return;
            }
            // Removes by object, then refreshes the whole list so the remaining labels renumber.
            getData().remove(item);
            notifyDataSetChanged();
        });

        EditText text = helper.getView(R.id.item_tenant_name);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, so it follows the row's current
                // layout position rather than its position at bind time.
                mListener.onNameChanged(s,helper.getLayoutPosition());
            }
        });

        EditText text2 = helper.getView(R.id.item_tenant_card_num);
        text2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mListener.onIdCardChanged(s,helper.getLayoutPosition());
            }
        });

        EditText text3 = helper.getView(R.id.item_tenant_phone);
        text3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mListener.onAccountChanged(s,helper.getLayoutPosition());
            }
        });
    }

    public void setLock(boolean isLock) {
        this.isLock=isLock;
    }

    public interface OnItemEditTextChangedListener {
        void onNameChanged(Editable s, int position);

        void onIdCardChanged(Editable s, int position);

        void onAccountChanged(Editable s, int position);
    }

    /**
     * Null until setListener is called.
     */
    private OnItemEditTextChangedListener mListener;

    public void setListener(OnItemEditTextChangedListener listener){
        mListener=listener;
    }

}
