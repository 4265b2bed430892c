/*
 * Renders group member rows. Each row gets a head picture, loaded by Picasso from a URL or chosen
 * from the role-based defaults, plus the name with the phone or email, the end time, and an expiry
 * marker. The four static role id strings decide which default icon is used when there is no URL.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.common.widget.DateUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GroupMember;

import java.util.List;

public class AptmManagerAdapter extends BaseQuickAdapter<GroupMember,BaseViewHolder> {

    public AptmManagerAdapter(List managerList) {
        super(R.layout.item_aptm_manager, managerList);
    }

    /**
     * These are the role ids compared with GroupMember.getRoleid(); ROLE0002 and ROLE0003 share
     * one icon.
     */
    public static String role2Id = "ROLE0002";
    public static String role3Id = "ROLE0003";
    public static String role4Id = "ROLE0004";
    public static String role5Id = "ROLE0005";

    @Override
    public void convert(BaseViewHolder helper, GroupMember item) {

        if (TextUtils.isEmpty(item.getMappheadimgurl())) {
            // The ImageView is recycled, so any pending Picasso load into it is cancelled first;
            // otherwise a load started for an earlier row could finish later and overwrite the
            // local icon.
            Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.item_member_headpic_iv));
            // equals is called on the role id itself, so a null role id throws here.
            if (item.getRoleid().equals(role2Id) || item.getRoleid().equals(role3Id)) {
                helper.setImageResource(R.id.item_member_headpic_iv, R.mipmap.ft_head_gly);
            }else if (item.getRoleid().equals(role4Id)) {
                helper.setImageResource(R.id.item_member_headpic_iv, R.mipmap.ft_head_qt);
            }else if (item.getRoleid().equals(role5Id)) {
                helper.setImageResource(R.id.item_member_headpic_iv, R.mipmap.ft_head_bj);
            }else {
                helper.setImageResource(R.id.item_member_headpic_iv, R.mipmap.ft_head_gly);
            }
        }else {


            // Both the placeholder shown while loading and the image shown on failure are the
            // generic default head.
            RequestCreator request=Picasso.with(mContext).load(item.getMappheadimgurl());
            request.placeholder(R.mipmap.ft_head_def);
            request.error(R.mipmap.ft_head_def);
            request.into((ImageView) helper.getView(R.id.item_member_headpic_iv));
        }
        //显示手机号
        String tel=TextUtils.isEmpty( item.getMphone())?item.getMemail():item.getMphone();
        // The phone is preferred and the email is used when the phone is empty, e.g. name Ann with
        // an empty phone and email a@b shows "Ann a@b".
        helper.setText(R.id.item_member_name_tv, item.getGmname() + " " + tel);
        //有效期
        helper.setText(R.id.item_member_end_tv, item.getGmendtime());
        //是否过期
        if (DateUtils.isExpired(item.getGmendtime())) {
            // Expired rows show linearLayout2, and the others set it GONE so a recycled row
            // doesn't keep the marker.
            helper.getView(R.id.linearLayout2).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.linearLayout2).setVisibility(View.GONE);
        }
    }
}
