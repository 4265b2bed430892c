/*
 * Binds AptmManagerCard items into card rows and makes each card's edit view clickable.
 */
package com.brisario.smartapartment.page.aptmmodle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;

import java.util.List;

public class AptmManagerCardAdapter extends BaseQuickAdapter<AptmManagerCard,BaseViewHolder> {
    public AptmManagerCardAdapter(List<AptmManagerCard> data) {
        super(R.layout.item_aptm_mange_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AptmManagerCard item) {
        helper.setText(R.id.item_aptm_card_name,item.getName()+" "+item.getName());
        // Registering the edit view sends its taps to the adapter's item-child click listener, not
        // the row click listener.
        helper.addOnClickListener(R.id.item_aptm_card_ed);
    }

}
