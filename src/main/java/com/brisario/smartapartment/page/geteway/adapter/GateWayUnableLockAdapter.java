/*
 * Lists scanned locks that cannot be bound, showing only the lock type and a signal icon per row.
 * convert reads the scan item directly, with no room data, and then calls setRssiIcon.
 */
package com.brisario.smartapartment.page.geteway.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GateWayScanLockBean;

import java.util.List;

/**
 *无法邦定的本地锁列表适配器
 */

public class GateWayUnableLockAdapter extends BaseQuickAdapter<GateWayScanLockBean,BaseViewHolder> {
 

    public GateWayUnableLockAdapter(@Nullable List<GateWayScanLockBean> data) {
        super(R.layout.item_gatway_unable_lock, data);
    }

    @Override
    public void convert(final BaseViewHolder holder, final GateWayScanLockBean item) {
        final int pos=holder.getAdapterPosition();

        holder.setText(R.id.unable_type,item.getDbtname());
        // drssi must be a decimal integer string, or parseInt throws while the row binds.
        int rssi=Integer.parseInt(item.getDrssi());
        setRssiIcon(holder,rssi);

    }
 
 
 
    /**
     * 更新信号
     * @param holder
     * @param rssi
     */
    public final void setRssiIcon(BaseViewHolder holder, int rssi){
        int res;
        // Bands run from 1–59 for sig4 to 90–100 for sig0, in steps of ten. Out-of-range values
        // fall to sig5; for example, 100 gives sig0 but 101 gives sig5.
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
        ImageView iv_rssi= (ImageView) holder.getView(R.id.unable_iv_rssi);
        iv_rssi.setImageResource(res);
    }

}
