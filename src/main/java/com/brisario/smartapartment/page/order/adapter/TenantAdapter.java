/*
 * Binds editable tenant rows (name, ID card, account) for an order form and forwards every text
 * edit, with the row position, to an InputChangeListener, so the caller can keep its data in step
 * with the fields. Deleting a row is handed to a DelTenantListener, and the first row never shows
 * a delete button. Two flags shape behaviour: locked blocks deletion with a toast, and readOnly
 * greys out and disables the account field and hides the delete button. readOnly is read only
 * while rows are bound, so it must be set before binding.
 */
package com.brisario.smartapartment.page.order.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.common.widget.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.Tenant;

import java.util.List;

public class TenantAdapter extends BaseQuickAdapter<Tenant, BaseViewHolder> {
    /**
     * Must be set before any text changes reach the watchers, because afterTextChanged calls it
     * without a null check.
     */
    public InputChangeListener listener;
    public DelTenantListener delTenantListener;
    /**
     * Checked when the delete button is clicked, so a change takes effect without rebinding.
     */
    public boolean locked = false;
    /**
     * Consulted only by applyEditState during convert, so a change shows only after the rows are
     * bound again.
     */
    public boolean readOnly = false;
    public Activity activity;
    public TenantAdapter(Activity activity,@Nullable List<Tenant> data) {
        super(R.layout.order_add_tenant_item, data);
        this.activity = activity;
    }

    public static InputChangeListener getListener(TenantAdapter adapter) {
        return adapter.listener;
    }

    public void setDelTenantsListener(DelTenantListener listener) {
        delTenantListener = listener;
    }

    public void setListener(InputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, Tenant item) {
        // The label counts from one: the row at adapter position 0 reads "租客 1".
        holder.setText(R.id.tenant_num,"租客 " + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.tenant_name_et, item.getName());
        holder.setText(R.id.tenant_idcard_et, item.getIdcard());
        holder.setText(R.id.tenant_account_et, item.getAccount());
        // The first tenant cannot be removed, so only rows after position 0 get a visible delete
        // button.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.tenant_del).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tenant_del).setVisibility(View.VISIBLE);
        }
        // Runs after the delete button's visibility is set so that read-only mode can hide the
        // button again.
        applyEditState(holder);
        holder.getView(R.id.tenant_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the order is locked, a short toast says the order is frozen and the delete
                // callback is not called.
                if (locked) {
                    ToastUtil.showShortToast(activity,"订单已冻结，不能编辑");
                    return;
                }
                if (delTenantListener != null) {
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after rows above have been removed.
                    delTenantListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        addTextWatchers(holder);
    }
    public interface DelTenantListener {
        void onDeleteClick(int postion);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


    /**
     * Each watcher reports the full text after a change, together with the holder's layout
     * position at that moment.
     */
    public void addTextWatchers(BaseViewHolder holder){
        EditText nameEt = (EditText) holder.getView( R.id.tenant_name_et);
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getListener(TenantAdapter.this).onNameChanged(editable,holder.getLayoutPosition());
            }
        });

        EditText idCardEt = (EditText) holder.getView( R.id.tenant_idcard_et);
        idCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getListener(TenantAdapter.this).onIdcardChanged(editable,holder.getLayoutPosition());
            }
        });

        EditText accountEt = (EditText) holder.getView( R.id.tenant_account_et);
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                getListener(TenantAdapter.this).onAccountChanged(editable,holder.getLayoutPosition());
            }
        });
    }


    public interface InputChangeListener {
        void onNameChanged(Editable s,int position);
        void onIdcardChanged(Editable s,int position);
        void onAccountChanged(Editable s,int position);
    }

    /**
     * In editable mode only the text colour is set, and the method returns early. In read-only
     * mode the account field is greyed, made non-focusable and disabled, its camera icon is
     * hidden, and the delete button is hidden whatever the row's position.
     */
    public void applyEditState(BaseViewHolder holder) {
        EditText accountEt = (EditText) holder.getView( R.id.tenant_account_et);
        ImageView accountEtCamera = (ImageView) holder.getView( R.id.tenant_account_camera);

        if (!readOnly) {
            accountEt.setTextColor(activity.getResources().getColor(R.color.black));
            return;
        }else {
            accountEt.setTextColor(activity.getResources().getColor(R.color.grey2));
            holder.getView(R.id.tenant_del).setVisibility(View.GONE);
            accountEt.setFocusable(false);  accountEt.setEnabled(false);
            accountEt.setFocusableInTouchMode(false);
            accountEtCamera.setVisibility(View.INVISIBLE);
        }
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
