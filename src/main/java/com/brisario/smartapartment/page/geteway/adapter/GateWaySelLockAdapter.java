/*
 * Renders scanned locks as selectable rows, each tied to a room, and tracks which locks the user
 * picks to bind to the gateway. The hosting screen supplies the data list, the number of locks
 * already bound through setBindCount, and a shared mac-to-selection map through setCheckedMap.
 * Tapping a row flips the item's selection, records it in that map under the lock's mac, and
 * rebinds all rows. getSelectedBeans reads the selection back from the items themselves, not from
 * the map.
 */
package com.brisario.smartapartment.page.geteway.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.base.BaseActivity;
import com.brisario.smartapartment.net.bean.GateWaySelScanLockBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *选择本地锁列表适配器
 */

public class GateWaySelLockAdapter extends BaseQuickAdapter<GateWaySelScanLockBean,BaseViewHolder> {
 
    /**
     * Used only to show the toast when the lock limit is reached.
     */
    public BaseActivity activity;
    /**
     * Owned by the caller and must be set through setCheckedMap before any row is tapped, because
     * the click handler writes to it. Keys are lock macs; values are the latest selection state.
     */
    public HashMap<String, Boolean> checkedMap;
    /**
     * Number of locks already bound. It counts toward the cap of 32 together with the current
     * selection.
     */
    public int bindCount;

    public GateWaySelLockAdapter(BaseActivity activity, @Nullable List<GateWaySelScanLockBean> data) {
        super(R.layout.item_gatway_sel_lock, data);
        this.activity=activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, final GateWaySelScanLockBean item) {
        final int pos=holder.getAdapterPosition();
        holder.setText(R.id.sel_block_name,TextUtils.isEmpty(item.getRoomBean().getBlockname())?"":item.getRoomBean().getBlockname())
                .setText(R.id.sel_floor_name,item.getRoomBean().getDfloor())
                .setText(R.id.sel_room_num,item.getRoomBean().getName())
                .setText(R.id.sel_type,item.getRoomBean().getDbtname());

        int rssi=Integer.parseInt(item.getScanLockBean().getDrssi());
        setRssiIcon(holder,rssi);
        if(item.getRoomBean().isShowBlock()){
            holder.getView(R.id.sel_block_name).setVisibility(View.VISIBLE);
            if(pos==0){
                holder.getView(R.id.sel_v_empty).setVisibility(View.INVISIBLE);
            }else {
                holder.getView(R.id.sel_v_empty).setVisibility(View.VISIBLE);
            }
        }else {
            holder.getView(R.id.sel_block_name).setVisibility(View.GONE);
            holder.getView(R.id.sel_v_empty).setVisibility(View.INVISIBLE);
        }

        if(item.getRoomBean().isShowFloor()){
            holder.getView(R.id.sel_floor_name).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.sel_floor_name).setVisibility(View.INVISIBLE);
        }

        // Both branches are needed because row views are reused. Without them, a recycled checkbox
        // would keep the previous row's state.
        CheckBox checkBox= (CheckBox) holder.getView(R.id.cb_lock);
        if(item.isSel()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=holder.getAdapterPosition();
                // the limit only blocks adding a lock, never removing one
                if(!item.isSel() && bindCount+getSelectedBeans().size()>=32){
                    activity.showToast("绑定的门锁数量不得超过32个");
                    return;
                }
                item.setSel(!item.isSel());
                Logger.d("======pos"+pos+"issel===="+item.isSel());
                // Keyed by mac, so a mac that appears in two rows keeps only the state of the row
                // tapped last.
                checkedMap.put(item.getScanLockBean().getDmac(),item.isSel());
                // Rebinds every row, so each checkbox is redrawn from its item's isSel.
                notifyDataSetChanged();
            }
        });
    }
 
 
 
    /**
     * 更新信号
     * @param holder
     * @param rssi
     */
    public final void setRssiIcon(BaseViewHolder holder, int rssi){
        // Same banding as the other lock adapters, drawn into sel_iv_rssi. For example, 95 gives
        // sig0 and 0 gives sig5.
        int res;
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
        ImageView iv_rssi= (ImageView) holder.getView(R.id.sel_iv_rssi);
        iv_rssi.setImageResource(res);
    }

    public void setBindCount(int bindCount) {
        this.bindCount = bindCount;
    }

    public void setCheckedMap(HashMap<String, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    /**获取选中的门锁*/
    public List<GateWaySelScanLockBean> getSelectedBeans(){
        // Builds a new list on each call, in data order. It is empty when no item is selected.
        List<GateWaySelScanLockBean> beans=new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if(getData().get(i).isSel()){
                beans.add(getData().get(i));
            }
        }
        return beans;
    }


}
