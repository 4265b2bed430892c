/*
 * Lists the locks bound to a gateway, one swipeable row per lock, showing room labels, a room icon
 * and a lock-state icon. convert fills each row, picks the room icon through getRoomIcon, and
 * wires the row's delete button to the listener registered with setOnDelListener. The adapter
 * removes nothing itself; handling the deletion is left to the OnDelListener.
 */
package com.brisario.smartapartment.page.geteway.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GateWayBindLockShowBean;
import com.brisario.smartapartment.net.bean.RoomBean;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.List;

/**
 *网关绑定的门锁列表适配器
 */

public class GatewayLockAdapter extends BaseQuickAdapter<GateWayBindLockShowBean, BaseViewHolder> {

    /**
     * Null until setOnDelListener is called; delete taps are ignored while it is null.
     */
    public OnDelListener listener;

    public GatewayLockAdapter( @Nullable List<GateWayBindLockShowBean> data) {
        super(R.layout.item_gateway_more,data);
    }

    public void setOnDelListener(OnDelListener listener){
        this.listener=listener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final GateWayBindLockShowBean item) {
        int pos=holder.getAdapterPosition();
        holder.setText(R.id.tv_block_name,TextUtils.isEmpty(item.getRoomBean().getBlockname())?"":item.getRoomBean().getBlockname())
                .setText(R.id.tv_floor_name,item.getRoomBean().getDfloor())
                .setText(R.id.tv_room_num,item.getRoomBean().getName())
                .setText(R.id.tv_type,item.getRoomBean().getRoomType())
                .setImageResource(R.id.iv_item_icon,getRoomIcon(item.getRoomBean()));
        // Only a state of exactly 1 gets pic_suo. Every other value, including 0, gets pic_kai.
        if(item.getBindLockBean().getDstate()==1){
            holder.setImageResource(R.id.lock_status_iv,R.mipmap.pic_suo);
        }else {
            holder.setImageResource(R.id.lock_status_iv,R.mipmap.pic_kai);
        }
        if(item.getRoomBean().isShowBlock()){
            holder.getView(R.id.tv_block_name).setVisibility(View.VISIBLE);
            if(pos==0){
                // This adapter uses GONE here, unlike the other lock adapters, so the spacer takes
                // no space on the first row or on rows that do not start a block.
                holder.getView(R.id.v_empty).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.v_empty).setVisibility(View.VISIBLE);
            }
        }else {
            holder.getView(R.id.tv_block_name).setVisibility(View.GONE);
            holder.getView(R.id.v_empty).setVisibility(View.GONE);
        }

        if(item.getRoomBean().isShowFloor()){
            holder.getView(R.id.tv_floor_name).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_floor_name).setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind, so a reused row's button always refers to the
        // item currently bound to it.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EasySwipeMenuLayout easySwipeMenuLayout= (EasySwipeMenuLayout) holder.getView(R.id.swipe_layout);
                // The swipe layout call comes before the listener check, so it runs even when no
                // listener is set.
                easySwipeMenuLayout.a();
                if(listener!=null){
                    listener.onDelete(item);
                }
            }
        });


    }

    /**
     * The public lock flag is checked first, so a public lock gets its own icon even if its room
     * is marked empty. A null flag or use state matches neither.
     */
    public final int getRoomIcon(RoomBean room){
        int resId=-1;
        if(RoomBean.A2_PUBLIC_LOCK.equals(room.getDpubflag())){
            resId=R.mipmap.list_type_oom_gy;
        }else if(RoomBean.EMPTY.equals(room.getUseState())){
            resId=R.mipmap.list_type_oom_empty;
        }else{
            resId=R.mipmap.list_type_oom;
        }
        return resId;
    }

     
    /**
     * Callback for a row's delete button. It receives the item bound to that row.
     */
    public interface OnDelListener{
        void onDelete(GateWayBindLockShowBean item);
    }
}
