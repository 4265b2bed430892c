/*
 * Renders each lock already bound to the gateway as one row, with room labels from the item's room
 * data and a signal icon from its scan data. BaseQuickAdapter inflates item_gatway_has_bind_lock
 * for each row and calls convert, which calls setRssiIcon. Rows have no click handling and no
 * selection state.
 */
package com.brisario.smartapartment.page.geteway.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GateWaySelScanLockBean;

import java.util.List;

/**
 *已绑定网关本地锁列表适配器
 */

public class GateWayHasBindLockAdapter extends BaseQuickAdapter<GateWaySelScanLockBean,BaseViewHolder> {
 

    public GateWayHasBindLockAdapter( @Nullable List<GateWaySelScanLockBean> data) {
        super(R.layout.item_gatway_has_bind_lock, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final GateWaySelScanLockBean item) {
        final int pos=holder.getAdapterPosition();
        // TextUtils.isEmpty is true for both null and "", so a missing block name is shown as an
        // empty string.
        holder.setText(R.id.has_bind_block_name,TextUtils.isEmpty(item.getRoomBean().getBlockname())?"":item.getRoomBean().getBlockname())
                .setText(R.id.has_bind_floor_name,item.getRoomBean().getDfloor())
                .setText(R.id.has_bind_room_num,item.getRoomBean().getName())
                .setText(R.id.has_bind_type,item.getRoomBean().getDbtname());

        // drssi must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException while the row binds.
        int rssi=Integer.parseInt(item.getScanLockBean().getDrssi());
        setRssiIcon(holder,rssi);
        // Only rows flagged to start a block show the block name. The spacer above the name is
        // invisible at position 0 and visible on later rows.
        if(item.getRoomBean().isShowBlock()){
            holder.getView(R.id.has_bind_block_name).setVisibility(View.VISIBLE);
            if(pos==0){
                holder.getView(R.id.has_bind_v_empty).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.has_bind_v_empty).setVisibility(View.VISIBLE);
            }
        }else {
            holder.getView(R.id.has_bind_block_name).setVisibility(View.GONE);
            holder.getView(R.id.has_bind_v_empty).setVisibility(View.INVISIBLE);
        }

        if(item.getRoomBean().isShowFloor()){
            holder.getView(R.id.has_bind_floor_name).setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the floor label's layout space on rows that hide
            // it.
            holder.getView(R.id.has_bind_floor_name).setVisibility(View.INVISIBLE);
        }

    }
 
 
 
    /**
     * 更新信号
     * @param holder
     * @param rssi
     */
    public final void setRssiIcon(BaseViewHolder holder, int rssi){
        int res;
        // Maps the value to one of six icons. 1–59 gives sig4, 60–69 sig3, 70–79 sig2, 80–89 sig1
        // and 90–100 sig0. Anything else, such as 0, a negative value or 101, gives sig5. For
        // example, 72 gives sig2.
        if (rssi > 0 && rssi < 60) {
            res=R.mipmap.sig4;
        } else if (rssi >= 60 && rssi < 70) {
            res=R.mipmap.sig3;
        } else if (rssi >= 70 && rssi < 80) {
            res=R.mipmap.sig2;
        } else if (rssi >= 80 && rssi < 90) {
            res=R.mipmap.sig1;
        } else if (rssi >= 90 && rssi <= 100) {
            res=R.mipmap.sig0;
        } else {
            res=R.mipmap.sig5;
        }
        ImageView iv_rssi= (ImageView) holder.getView(R.id.has_bind_iv_rssi);
        iv_rssi.setImageResource(res);
    }

}
