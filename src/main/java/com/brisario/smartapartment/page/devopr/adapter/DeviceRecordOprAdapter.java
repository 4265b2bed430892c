/*
 * Renders device operation records: each row shows the user, then a note and a content value
 * joined by a colon, then the record time. The note comes from getNoteText, which asks extractNote
 * for the text matching the record's content id in each of four note strings and keeps the first
 * non-empty one. The content comes from getContentText, which cuts RENTER values and masks the
 * value when the content id is one of isSpecialCode's codes.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.DevRecordOpr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：设备操作记录
 */
public class DeviceRecordOprAdapter extends BaseQuickAdapter<DevRecordOpr, BaseViewHolder> {
    public DeviceRecordOprAdapter(List<DevRecordOpr> data) {
        super(R.layout.room_record_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DevRecordOpr item) {
        int pos = holder.getAdapterPosition();
        String mNote = getNoteText(item);
        String mStr = getContentText(item, item.getRcontentid());
        holder.setText(R.id.item_name, formatUser(item.getMname()))
                .setText(R.id.item_type, mNote+":"+mStr);
        holder.setText(R.id.item_time, item.getRtime());
        holder.getView(R.id.item_img).setVisibility(View.GONE);


    }

    /**
     * Builds a fresh list on each call and matches by exact string equality, so only these five
     * codes count.
     */
    public final boolean isSpecialCode(String code) {
        List<String> list = new ArrayList<>();
        list.add("5002");
        list.add("5003");
        list.add("6000");
        list.add("7000");
        list.add("7001");
        return list.contains(code);
    }

    /**
     * With a dash, the mask starts from the character after the first dash, so "ab-cd" gives
     * "c****d"; without one, "alice" gives "a****e". A dash as the last character throws, because
     * no character follows it.
     */
    public final String maskName(String name) {
        if (TextUtils.isEmpty(name)) return "";

        int startIndex = name.indexOf("-");
        if (startIndex != -1) {
            // 包含-的情况：取-后的第一个字符
            return name.substring(startIndex + 1, startIndex + 2) +
                    "****" +
                    name.substring(name.length() - 1);
        }

        // 不含-的情况：取首字符
        return name.substring(0, 1) +
                "****" +
                name.substring(name.length() - 1);
    }
    public final String formatUser(String sl) {
        return "用户：" + sl;
    }
    public final String getContentText(DevRecordOpr mMode,String mCodeContent){
        // A RENTER value shows characters 6 to 19, 14 in all, skipping the six-letter prefix; it
        // must be at least 20 characters long.
        if (mMode.getRcontent().startsWith("RENTER")) {
            return mMode.getRcontent().substring(6, 20);
        }
        return isSpecialCode(mCodeContent) ? maskName(mMode.getRcontent()) : mMode.getRcontent();


    }
    public final String getNoteText(DevRecordOpr mMode) {
        String tempNote1 = extractNote(mMode.getNote1(), mMode.getRcontentid());
        String tempNote2 = extractNote(mMode.getNote2(), mMode.getRcontentid());
        String tempNote3 = extractNote(mMode.getNote3(), mMode.getRcontentid());
        String tempNote4 = extractNote(mMode.getNote4(), mMode.getRcontentid());

        // 选择非空的说明文字
        String mNote = "";
        if (!TextUtils.isEmpty(tempNote1)) mNote = tempNote1;
        else if (!TextUtils.isEmpty(tempNote2)) mNote = tempNote2;
        else if (!TextUtils.isEmpty(tempNote3)) mNote = tempNote3;
        else if (!TextUtils.isEmpty(tempNote4)) mNote = tempNote4;
        return mNote;

    }
    public final String extractNote(String notaion, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("16", "生成限时密码");
        map.put("17", "生成即时密码");

        // 优先从映射表中获取说明文字
        if (map.get(key) != null) {
            return map.get(key);
        }

        // 解析以#分隔的说明
        String[] parts = notaion.split("#");
        // Returns the first segment that starts with key, with every occurrence of key removed:
        // "5002X#6000Y" with key "6000" gives "Y".
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].startsWith(key)) {
                return parts[i].replace(key, "");
            }
        }
        return "";
    }

}
