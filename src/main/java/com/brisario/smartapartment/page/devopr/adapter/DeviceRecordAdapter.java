/*
 * Renders unlock records: each DevRecord row shows the user, an operation text built from the
 * record's numeric open type, and the open time as given, with the row image always hidden.
 * formatOperation picks the wording by type. Depending on the type, it then appends either a
 * masked password from maskPassword or a bracketed name from wrapBrackets, so each record field is
 * read only when its type needs it.
 */
package com.brisario.smartapartment.page.devopr.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brisario.smartapartment.R;
import com.brisario.smartapartment.net.bean.DevRecord;

import java.util.List;

/**
 * 描述：开锁记录
 */
public class DeviceRecordAdapter extends BaseQuickAdapter<DevRecord, BaseViewHolder> {
    public DeviceRecordAdapter(List<DevRecord> data) {
        super(R.layout.room_record_item, data);
    }

    @Override
    public void convert(BaseViewHolder holder, DevRecord item) {
        int pos = holder.getAdapterPosition();
        holder.setText(R.id.item_name, formatUser(item.getMname()))
                .setText(R.id.item_type, formatOperation(item.getDopentype(),item));
        holder.setText(R.id.item_time, item.getDopentime());
        holder.getView(R.id.item_img).setVisibility(View.GONE);
    }

    public final String formatUser(String sl) {
        return "用户：" + sl;
    }
    /**
     * Types 0, 8, 15, 18 and 20 show the masked password; types 1–5, 11–14, 16 and 17 show the
     * open name in brackets; types 6, 7, 9, 10, 19, 21 and 22 show fixed text. Types 3 and 14 give
     * the same text, as do 8 and 20. A type outside 0–22 leaves text empty, so the result is only
     * the "操作：" prefix.
     */
    public final String formatOperation(int type, DevRecord sl)
    {
        String text = "";
        switch (type) {
            case 0:
              text = "密码" + maskPassword(sl.getDopenpass())+"开锁";
                break;

            case 1:
              text =  "门卡"+wrapBrackets(sl.getDopenname())+"开锁";
                break;

            case 2:
               text =  "指纹"+wrapBrackets(sl.getDopenname())+"开锁";
                break;

            case 3:
              text =  "APP"+wrapBrackets(sl.getDopenname())+"开锁";
                break;
            case 4:
                text = "看房密码"+wrapBrackets(sl.getDopenname())+"开锁";
                break;
            case 5:
               text = "入住密码"+wrapBrackets(sl.getDopenname())+"开锁";
                break;
            case 6:
              text =  "撬门";
                break;
            case 7:
               text = "一键开锁";
                break;
            case 8:
                text = "管理密码"+maskPassword(sl.getDopenpass())+"开锁";
                break;
            case 9:
              text =  "生成临时密码";
                break;
            case 10:
               text = "远程开锁";
                break;
            case 11:
               text = "二代证" + wrapBrackets(sl.getDopenname()) + "开锁";
                break;
            case 12:
                text = "租客卡" + wrapBrackets(sl.getDopenname()) + "开锁";
                break;
            case 13:
                text = "管理卡" + wrapBrackets(sl.getDopenname()) + "开锁";
                break;
            case 14:
                text = "APP" + wrapBrackets(sl.getDopenname()) + "开锁";
                break;
            case 15:
               text =  "离线密码"+maskPassword(sl.getDopenpass())+"开锁";
                break;
            case 16:
               text = "酒店宾客卡"+wrapBrackets(sl.getDopenname())+"开锁";
                break;
            case 17:
                text = "酒店管理卡"+wrapBrackets(sl.getDopenname())+"开锁";
                break;
            case 18:
               text = "宾客密码"+maskPassword(sl.getDopenpass())+"开锁";
                break;
            case 19:
              text =  "更新经销商代号";
                break;
            case 20:
              text =  "管理密码"+maskPassword(sl.getDopenpass())+"开锁";
                break;
            case 21:
              text =  "添加开锁信息";
                break;
            case 22:
              text =  "删除开锁信息";
                break;

        }
        return "操作："+ text;
    }
    /**
     * Keeps only the first and last characters around four asterisks, so "123456" gives "<1****6>"
     * and a single "7" gives "<7****7>". Null or empty gives "", and the caller still adds its
     * fixed words around it.
     */
    public final String maskPassword(String pass) {
        if (TextUtils.isEmpty(pass)) return "";
        return "<" + pass.substring(0, 1) + "****" +
                pass.substring(pass.length() - 1) + ">";
    }

    /**
     * Null or empty names give "", so a record with no name reads as the type word followed
     * directly by the unlock word.
     */
    public final String wrapBrackets(String text) {
        return TextUtils.isEmpty(text) ? "" : "<" + text + ">";
    }
}
