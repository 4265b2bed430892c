/*
 * Gathers did, bindnum, bindtype, bindnote and bindcontext for one add request. There is no
 * constructor, so every field starts null until its setter runs.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 房东添加ZMK
 */
public class ZMKADDRequest {

    /**
     * The three codes are Strings, not ints. Pass them straight to setBindtype and compare
     * bindtype against them with equals.
     */
    public static final String bindtype_ZW = "1";
    public static final String bindtype_PWD = "2";
    public static final String bindtype_MK = "3";

    //did : 设备标识address
    //bindnum : 识别码
    //bindtype : 类型（1指纹2密码3门卡）
    //bindnote : 备注名称
    //bindcontext : 其他


    public String did;
    /**
     * These fields share names with bindnum, bindtype, bindnote and bindcontext in TenantPwd. This
     * class has no id, mid, add time or status field.
     */
    public String bindnum;
    public String bindtype;
    public String bindnote;
    public String bindcontext;

    public String getBindcontext() {
        return bindcontext;
    }

    public String getBindnote() {
        return bindnote;
    }

    public String getBindnum() {
        return bindnum;
    }

    public String getBindtype() {
        return bindtype;
    }

    public String getDid() {
        return did;
    }

    public void setBindcontext(String bindcontext) {
        this.bindcontext = bindcontext;
    }

    public void setBindnote(String bindnote) {
        this.bindnote = bindnote;
    }

    public void setBindnum(String bindnum) {
        this.bindnum = bindnum;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
