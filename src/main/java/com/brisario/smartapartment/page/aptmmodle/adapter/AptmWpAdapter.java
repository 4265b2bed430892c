/*
 * Reuses the member row layout to list Ticket entries. Each row shows a fixed head icon, the
 * nickname with the phone or, if the phone is empty, the email, and the ticket's add time in the
 * end-time slot. The delete icon is registered as a child click.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.Ticket;

import java.util.List;

public class AptmWpAdapter extends BaseQuickAdapter<Ticket,BaseViewHolder> {

    public AptmWpAdapter(List ticketList) {
        super(R.layout.item_aptm_manager, ticketList);
    }

    @Override
    public void convert(BaseViewHolder helper, Ticket item) {
        helper.setImageResource(R.id.item_member_headpic_iv, R.mipmap.ft_head_wp);
        String tel=TextUtils.isEmpty(item.getMphone())?item.getMemail():item.getMphone();
        helper.setText(R.id.item_member_name_tv,item.getMnickname()+" "+tel);
        helper.setText(R.id.item_member_end_tv, item.getTaddtime());
        // The shared layout's expiry marker is always hidden, since ticket rows do no expiry
        // check.
        helper.getView(R.id.linearLayout2).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.imageView_delete);
    }
}
