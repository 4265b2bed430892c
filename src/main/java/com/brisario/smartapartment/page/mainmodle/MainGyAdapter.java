/*
 * Drives MainActivity's home list, with apartments as expandable rows and their locks as child
 * rows. Each apartment row shows or hides its management buttons or its install button according
 * to the user's role id in that group. Each button opens a different screen with the group's ids
 * as intent extras. Tapping a lock row opens a tenant, management or installer screen, chosen by
 * the user's role on that lock, and passes the RoomBean along as the "DEVINFO" extra. The
 * constructor must register both item types before data is bound, because convert chooses its case
 * from the view type.
 */
package com.brisario.smartapartment.page.mainmodle;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.page.ApartmentDetailActivity;
import com.brisario.smartapartment.page.DevAddActivity;
import com.brisario.smartapartment.page.DevOperateActivity;
import com.brisario.smartapartment.page.InstallOperateActivity;
import com.brisario.smartapartment.page.MainActivity;
import com.brisario.smartapartment.page.TenantActivity;

import java.util.List;

public class MainGyAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * These view type keys must equal what the items report. GyBean returns TYPE_LEVEL_GY, and
     * lock rows are bound with the item_main_lock layout under TYPE_LEVEL_ROOM.
     */
    public static final int TYPE_LEVEL_GY = 0;
    public static final int TYPE_LEVEL_ROOM = 1;

    /**
     * This activity is the Context for every intent and startActivity call in this adapter.
     */
    MainActivity mainActivity;



    public MainGyAdapter(MainActivity mainActivity, List<MultiItemEntity> data) {
        super(data);
        this.mainActivity = mainActivity;
        addItemType(TYPE_LEVEL_GY, R.layout.item_main_apartment_list);
        addItemType(TYPE_LEVEL_ROOM, R.layout.item_main_lock);
    }


    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The casts below rely on the item's class matching its reported type. A GyBean bound
        // under TYPE_LEVEL_ROOM would throw a ClassCastException.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_GY://公寓
                final GyBean gyBean = (GyBean) item;
                holder.setText(R.id.item_main_gy_tv_name, gyBean.getGname())
                        .setText(R.id.item_main_gy_tv_location, gyBean.getGaddress())
                        .setImageResource(R.id.item_main_gy_img_arrow, gyBean.isExpanded() ? R.mipmap.common_arrow_up : R.mipmap.common_arrow_down);
                // Visibility is set on every bind because recycled rows may still carry another
                // apartment's visibility state.
                setVisable(holder,gyBean);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, since expanding one group
                        // shifts the positions of every row after it.
                        int pos = holder.getAdapterPosition();
                        if (gyBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                // The three button listeners are reattached on every bind so they capture this
                // row's GyBean, not the one a recycled view last showed.
                toApartmentDetail(holder,gyBean);
                toAddDev(holder,gyBean);
                toInsuall(holder,gyBean);
                break;
            case TYPE_LEVEL_ROOM://门锁
                // Lock rows show their name, room type and a label icon chosen by getType.
                RoomBean roomBean = (RoomBean) item;
                holder.setText(R.id.mian_item_lockname, roomBean.getName())
                        .setText(R.id.mian_item_gytypename, roomBean.getRoomType())
                        .setImageResource(R.id.mian_item_gytypeimg, getType(roomBean));
                holder.getAdapterPosition();
                //每个item的事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getAdapterPosition();
                        toOperateHandle(roomBean);
                    }
                });
                break;
        }
    }

    /**
     * Owner, admin and sub-admin rows show the management group, while installer and after-sales
     * rows show only the install frame. Any other role, or a null roleid, hides both, because each
     * constant's equals(null) returns false. For example, "ROLE0004" hides both areas.
     */
    void setVisable(BaseViewHolder holder,GyBean bean){
        LinearLayout gmllView = holder.getView(R.id.item_main_gmll);
        FrameLayout insuallView = holder.getView(R.id.item_main_insuall);
        if(GyBean.GROUP_ROLE_ADMIN.equals(bean.getRoleid()) || GyBean.GROUP_ROLE_OWNER.equals(bean.getRoleid()) || GyBean.GROUP_ROLE_SUBADMIN.equals(bean.getRoleid())){
            gmllView.setVisibility(View.VISIBLE);
            insuallView.setVisibility(View.GONE);
        }else if(GyBean.GROUP_ROLE_WP.equals(bean.getRoleid()) || GyBean.GROUP_ROLE_SERVICE.equals(bean.getRoleid())){
            gmllView.setVisibility(View.GONE);
            insuallView.setVisibility(View.VISIBLE);
        }else {
            gmllView.setVisibility(View.GONE);
            insuallView.setVisibility(View.GONE);
        }
    }

    /**
     * The public flag takes priority over rent state. dpubflag and useState are read directly, and
     * both must be non-null for equals to be called on them.
     */
    private int getType(RoomBean bean) {
        if (bean.dpubflag.equals(RoomBean.PUBLIC_LOCK))
            return R.mipmap.home_label_common;
        else if (bean.useState.equals(RoomBean.EMPTY))
            return R.mipmap.home_label_empty;
        else
            return R.mipmap.home_label_rent;
    }

    /**
     * A tenant role opens TenantActivity, the owner, admin, sub-admin, reception and cleaner roles
     * open DevOperateActivity, and the installer role opens InstallOperateActivity. The RoomBean
     * is passed whole as "DEVINFO", so it must be Serializable or Parcelable for this putExtra
     * call to compile.
     */
    private void toOperateHandle(RoomBean bean){
        Intent intent = new Intent();
        if(RoomBean.ROLE_TENANT.equals(bean.getMdrole())){
            intent = intent.setClass(mainActivity, TenantActivity.class);
        }else if(RoomBean.ROLE_OWNER.equals(bean.getMdrole()) | RoomBean.ROLE_ADMIN.equals(bean.getMdrole())
                | RoomBean.ROLE_SUBADMIN.equals(bean.getMdrole()) | RoomBean.ROLE_RECEPTION.equals(bean.getMdrole())
                | RoomBean.ROLE_CLEAR.equals(bean.getMdrole())){
            intent = intent.setClass(mainActivity, DevOperateActivity.class);
        }else if(RoomBean.ROLE_WP.equals(bean.getMdrole())){
            intent = intent.setClass(mainActivity, InstallOperateActivity.class);
        }
        intent.putExtra("DEVINFO", bean);
        mainActivity.startActivity(intent);
    }

    /**
     * The install frame is visible only for installer and after-sales roles. Its tap opens
     * DevAddActivity with the group's GID and the user's ROLE.
     */
    private void toInsuall(BaseViewHolder holder, GyBean gyBean){
        holder.getView(R.id.item_main_insuall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, DevAddActivity.class);
                intent.putExtra("GID", gyBean.getGid());
                intent.putExtra("ROLE", gyBean.getRoleid());
                mainActivity.startActivity(intent);
            }
        });
    }

    /*
    添加设备
     */
    private void toAddDev(BaseViewHolder holder, GyBean gyBean){

        // This add button sits in the management group shown to owner and admin roles. It sends
        // the same GID and ROLE extras as the install frame, so DevAddActivity can tell the
        // callers apart only by ROLE.
        holder.getView(R.id.item_main_gy_img_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, DevAddActivity.class);
                intent.putExtra("GID", gyBean.getGid());
                intent.putExtra("ROLE", gyBean.getRoleid());
                mainActivity.startActivity(intent);
            }
        });
    }

    /*
    公寓管理
     */
    private void toApartmentDetail(BaseViewHolder holder,GyBean gyBean){

        // The detail screen receives the apartment's id, name, phone and address as string extras
        // keyed by upper-case names.
        holder.getView(R.id.item_main_gy_img_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mainActivity, ApartmentDetailActivity.class);
                intent.putExtra("GID",gyBean.getGid());
                intent.putExtra("GNAME",gyBean.getGname());
                intent.putExtra("GPHONE",gyBean.getGphone());
                intent.putExtra("GADDRESS",gyBean.getGaddress());
                mainActivity.startActivity(intent);
            }
        });
    }


}
