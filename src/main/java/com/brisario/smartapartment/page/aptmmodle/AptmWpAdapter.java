/*
 * Binds Ticket items into the same item_aptm_people layout used for staff rows, always with the
 * install icon.
 */
package com.brisario.smartapartment.page.aptmmodle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.Ticket;

import java.util.List;

public class AptmWpAdapter extends BaseQuickAdapter<Ticket, BaseViewHolder> {
    public AptmWpAdapter(List<Ticket> data) {
        super(R.layout.item_aptm_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ticket item) {

        helper.setImageResource(R.id.item_aptm_head, R.mipmap.set_install);
        helper.setText(R.id.item_aptm_name,item.getMnickname()+" "+item.getMphone());
        // Taps on the edit view go to the adapter's item-child click listener, so the owning
        // screen can tell which ticket row was hit.
        helper.addOnClickListener(R.id.item_aptm_card_ed);
    }

}
