/*
 * Shows each MangerCard's card name, blank when it is null, and registers the delete icon as a
 * child click, so deletion is left to the adapter's child-click listener.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.MangerCard;

import java.util.List;

public class AptmManagerCardAdapter extends BaseQuickAdapter<MangerCard,BaseViewHolder> {

    public AptmManagerCardAdapter(List mList) {
        super(R.layout.aptm_item_mangercard, mList);
    }

    @Override
    public void convert(BaseViewHolder helper, MangerCard item) {

        helper.setText(R.id.item_aptm_cardno,item.getCardname()==null?"":item.getCardname());

        helper.addOnClickListener(R.id.imageView_delete);
    }
}
