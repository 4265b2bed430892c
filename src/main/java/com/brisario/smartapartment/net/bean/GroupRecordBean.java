/*
 * Holds one record as ten String fields, each public and also reachable through a matching getter
 * and setter, so callers may read or write either way. No constructor sets anything, so every
 * field stays null until assigned, and nothing here checks or converts a value; rtime, for one,
 * stays plain text.
 */
package com.brisario.smartapartment.net.bean;

public class GroupRecordBean {
    public String gid;
    public String maccount;
    public String mid;
    public String mname;
    public String rcontent;
    /**
     * rcontentid, rcontentmaccount and rcontentmname share the rcontent prefix, but the class
     * keeps them as separate Strings and enforces no link between them.
     */
    public String rcontentid;
    public String rcontentmaccount;
    public String rcontentmname;
    public String recordid;
    public String rtime;

    public String getGid() {
        return gid;
    }

    public String getMaccount() {
        return maccount;
    }

    public String getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getRcontent() {
        return rcontent;
    }

    public String getRcontentid() {
        return rcontentid;
    }

    public String getRcontentmaccount() {
        return rcontentmaccount;
    }

    public String getRcontentmname() {
        return rcontentmname;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getRtime() {
        return rtime;
    }

    /**
     * Setters store the argument as given, null included, with no validation.
     */
    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMaccount(String maccount) {
        this.maccount = maccount;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setRcontent(String rcontent) {
        this.rcontent = rcontent;
    }

    public void setRcontentid(String rcontentid) {
        this.rcontentid = rcontentid;
    }

    public void setRcontentmaccount(String rcontentmaccount) {
        this.rcontentmaccount = rcontentmaccount;
    }

    public void setRcontentmname(String rcontentmname) {
        this.rcontentmname = rcontentmname;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }
}
