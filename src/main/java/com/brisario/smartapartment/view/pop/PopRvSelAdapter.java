/*
 * Adapter for a popup's selection list on the quick-adapter base class, which inflates item_pop_rv
 * for each entry of the given list and calls convert to bind it.
 */
package com.brisario.smartapartment.view.pop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.PopRvItemBean;

import java.util.List;

/**
 * The list of a selection popup: one name per row; a tap on the name goes to the list's
 * item-child click listener with the row's position.
 */
public class PopRvSelAdapter extends BaseQuickAdapter<PopRvItemBean, BaseViewHolder> {

    public PopRvSelAdapter(List<PopRvItemBean> data) {
        super(R.layout.item_pop_rv, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PopRvItemBean item) {
        // setText returns the holder, so the child-click registration chains onto the same row's
        // text view.
        helper.setText(R.id.pop_item_tv, item.getName())
                .addOnClickListener(R.id.pop_item_tv);
    }
}
