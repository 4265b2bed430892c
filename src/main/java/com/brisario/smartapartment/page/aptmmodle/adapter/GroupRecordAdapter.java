/*
 * Renders group operation log rows showing who acted, what was done and when. getContentText maps
 * the record's content id to a label, and formatRecord then appends the affected member's name and
 * account when they are present.
 */
package com.brisario.smartapartment.page.aptmmodle.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.GroupRecordBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupRecordAdapter extends BaseQuickAdapter<GroupRecordBean,BaseViewHolder> {

    public GroupRecordAdapter(List recordList) {
        super(R.layout.item_group_record, recordList);

    }

    @Override
    public void convert(BaseViewHolder helper, GroupRecordBean item) {

        int position=helper.getAdapterPosition();
        helper.setText(R.id.item_group_record_name,getUserText(item))
                .setText(R.id.item_group_record_content,getContentText(item))
                .setText(R.id.item_group_record_time,item.getRtime());
    }

    public final String getContentText(GroupRecordBean item) {

        String record="";
        Map<String,String> map=new HashMap<>();
        map.put("1010","添加管理员");
        map.put("1011","删除管理员");
        map.put("1012","添加前台");
        map.put("1013","删除前台");
        map.put("1014","添加保洁");
        map.put("1015","删除保洁");
        //管理卡
        map.put("1016","添加管理卡");
        map.put("1017","更新管理卡");

        map.put("2000","添加设备");
        map.put("2001","删除设备");
        map.put("2002","修改设备");

        map.put("11","新增订单");
        map.put("12","删除订单");
        map.put("13","修改订单");
        map.put("14","冻结订单");
        map.put("15","解冻订单");
        map.put("16","限时密码看房");
        map.put("17","即时密码看房");

        map.put("4000","派发工单");
        map.put("4001","删除工单");
        map.put("4002","交付工单");

        // An id missing from the map gives null, and formatRecord then returns null (no member
        // name) or a string starting with "null:".
        record=formatRecord(map.get(item.getRcontentid()),item.getRcontentmname(),item.getRcontentmaccount());

        return record;
    }

    //用户：{Mname}<{Maccount}>
    public final String getUserText(GroupRecordBean item) {

        String records="";
        // For example, mname Ann and maccount ann01 give "用户：Ann<ann01>"; null fields concatenate
        // as "null".
        records="用户："+item.getMname()+"<"+item.getMaccount()+">";
        return records;
    }

    /**
     * There are three shapes: with no name it returns the label alone, with a name only it returns
     * "label:name", and with both "label:name<account>", e.g. "添加保洁:Ann<ann01>"; an account
     * without a name is dropped.
     */
    public final String formatRecord(String str,String memberName,String memberAccount) {
        if(TextUtils.isEmpty(memberName)){
            return str;
        }
        if(TextUtils.isEmpty(memberAccount)){
            return str + ":" + memberName;
        }
        return str + ":" + memberName + "<" + memberAccount + ">";
    }


}
