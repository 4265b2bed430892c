/*
 * Binds GroupMember records into apartment staff rows, choosing a head icon from the member's role
 * id and showing name, phone and start time. Items are supplied as a List when the adapter is
 * constructed.
 */
package com.brisario.smartapartment.page.aptmmodle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GroupMember;

import java.util.List;

public class AptmManagerAdapter extends BaseQuickAdapter<GroupMember,BaseViewHolder> {

    /**
     * These role ids are compared with String.equals in convert. Only the admin, sub-admin,
     * reception and cleaner values select an icon. The owner id falls into the default branch.
     */
    public static String GROUP_ROLE_OWNER = "ROLE0001"; //房东
    public static String GROUP_ROLE_ADMIN = "ROLE0002"; //管理员
    public static String GROUP_ROLE_SUBADMIN = "ROLE0003";  //子管理员
    public static String GROUP_ROLE_RECEPTION = "ROLE0004"; //前台
    public static String GROUP_ROLE_CLEAR = "ROLE0005"; //保洁员

    public AptmManagerAdapter(List<GroupMember> data) {
        super(R.layout.item_aptm_people, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupMember item) {
        // Admin and sub-admin share the manage icon, and any unmatched id also gets the manage
        // icon. For example, "ROLE0001" reaches the else branch. getRoleid() must not return null,
        // because equals is called on its result.
        if(item.getRoleid().equals(GROUP_ROLE_ADMIN) || item.getRoleid().equals(GROUP_ROLE_SUBADMIN)){
            helper.setImageResource(R.id.item_aptm_head, R.mipmap.set_manage);
        }else if(item.getRoleid().equals(GROUP_ROLE_RECEPTION)){
            helper.setImageResource(R.id.item_aptm_head, R.mipmap.set_reception);
        }else if(item.getRoleid().equals(GROUP_ROLE_CLEAR)){
            helper.setImageResource(R.id.item_aptm_head, R.mipmap.set_cleaner);
        }else {
            helper.setImageResource(R.id.item_aptm_head, R.mipmap.set_manage);
        }

        // Name and phone share one text view, joined by a single space.
        helper.setText(R.id.item_aptm_name,item.getGmname()+" "+item.getMphone());
        helper.setText(R.id.item_aptm_time,item.getGmstarttime());
    }
}
