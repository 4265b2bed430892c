/*
 * Holds one binding record as public fields, each with a getter and setter: id, did, mid and the
 * bind number, type, note, add time, context and status. There is no constructor, so every String
 * starts null and id starts at 0.
 */
package com.brisario.smartapartment.net.bean;

public class TenantPwd {

    /**
     * id is the only numeric field. UpdateDeviceBindRequest also takes an int id together with a
     * bindnote.
     */
    public int id;
    public String did;
    public String mid;
    public String bindnum;
    /**
     * bindtype and bindstatus are Strings, so test them with equals. ZMKADDRequest defines String
     * constants for bindtype.
     */
    public String bindtype;
    public String bindnote;
    public String bindaddtime;
    public String bindcontext;
    public String bindstatus;

    public String getBindaddtime() {
        return bindaddtime;
    }

    public String getBindcontext() {
        return bindcontext;
    }

    public String getBindnote() {
        return bindnote;
    }

    public String getBindnum() {
        return bindnum;
    }

    public String getBindstatus() {
        return bindstatus;
    }

    public String getBindtype() {
        return bindtype;
    }

    public String getDid() {
        return did;
    }

    public int getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public void setBindaddtime(String bindaddtime) {
        this.bindaddtime = bindaddtime;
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

    public void setBindstatus(String bindstatus) {
        this.bindstatus = bindstatus;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
