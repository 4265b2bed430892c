/*
 * Renders gateway rows from GateWayBean: the name, the floor, the block name and an online or
 * offline status icon. The unbind area is registered as a child click, so the host handles
 * unbinding through the adapter's child-click listener instead of here.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GateWayBean;

import java.util.List;

public class AptmGatewayAdapter extends BaseQuickAdapter<GateWayBean,BaseViewHolder> {

    public AptmGatewayAdapter(List data) {
        super(R.layout.aptm_item_gateway, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GateWayBean bean) {
       helper.setText(R.id.item_gateway_name,bean.getGwname()==null?"":bean.getGwname());
       helper.setText(R.id.item_gateway_blckname,bean.getGwfloor());
       helper.addOnClickListener(R.id.item_unbind_layout);

        TextView tv= helper.getView(R.id.item_gateway_blckname);
        // INVISIBLE rather than GONE keeps the floor view's space, so rows with and without a
        // floor stay aligned.
        if(bean.isShowFloor()){
            tv.setVisibility(View.VISIBLE);
        }else{
            tv.setVisibility(View.INVISIBLE);
        }

        TextView blocktv=helper.getView(R.id.item_gateway_blckname2);//门栋
        // When the block is hidden its text is also cleared, because row views are recycled and
        // would otherwise keep an earlier row's block name.
        if(!TextUtils.isEmpty( bean.getBlockname())){
            blocktv.setVisibility(View.VISIBLE);
            blocktv.setText(bean.getBlockname());
        }else{
            blocktv.setVisibility(View.INVISIBLE);
            blocktv.setText("");
        }

        // Only state 1 counts as online; every other value, including unknown codes, shows the
        // offline icon.
        if(bean.getGwstate()==1){
            helper.setImageResource(R.id.item_gateway_status,R.mipmap.icon_gateway_status_online);
        }else {
            helper.setImageResource(R.id.item_gateway_status,R.mipmap.icon_gateway_status_offline);
        }
    }
}
