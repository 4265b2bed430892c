/*
 * Holds one ticket row together with a member's nickname, phone, email and head image url, in
 * public fields with accessors. It implements Serializable, and every field is a String or an int,
 * so Java object serialization can write and read an instance whole. There is no constructor, so
 * every String starts null and both counts start at 0.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class Ticket implements Serializable{

    public String mid;
    public String gid;
    public String tkid;
    public String pmid;
    /**
     * tstatus and tdelstatus are Strings, so compare them with equals rather than ==.
     */
    public String tstatus;
    public String tdelstatus;
    /**
     * tdelivercount and tundelivercount are set independently. Nothing here ties them to each
     * other or to any total.
     */
    public int tdelivercount;
    public int tundelivercount;
    public String taddtime;
    public String remark;
    public String mnickname;
    /**
     * mnickname, mphone, memail and mappheadimgurl share names with fields in UserInfo but are
     * separate fields. Updating a UserInfo leaves a Ticket unchanged.
     */
    public String mphone;
    public String memail;
    public String mappheadimgurl;

    public String getGid() {
        return gid;
    }

    public String getMappheadimgurl() {
        return mappheadimgurl;
    }

    public String getMemail() {
        return memail;
    }

    public String getMid() {
        return mid;
    }

    public String getMnickname() {
        return mnickname;
    }

    public String getMphone() {
        return mphone;
    }

    public String getPmid() {
        return pmid;
    }

    public String getRemark() {
        return remark;
    }

    public String getTaddtime() {
        return taddtime;
    }

    public int getTdelivercount() {
        return tdelivercount;
    }

    public String getTdelstatus() {
        return tdelstatus;
    }

    public String getTkid() {
        return tkid;
    }

    public String getTstatus() {
        return tstatus;
    }

    public int getTundelivercount() {
        return tundelivercount;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMappheadimgurl(String mappheadimgurl) {
        this.mappheadimgurl = mappheadimgurl;
    }

    public void setMemail(String memail) {
        this.memail = memail;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMnickname(String mnickname) {
        this.mnickname = mnickname;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTaddtime(String taddtime) {
        this.taddtime = taddtime;
    }

    public void setTdelivercount(int tdelivercount) {
        this.tdelivercount = tdelivercount;
    }

    public void setTdelstatus(String tdelstatus) {
        this.tdelstatus = tdelstatus;
    }

    public void setTkid(String tkid) {
        this.tkid = tkid;
    }

    public void setTstatus(String tstatus) {
        this.tstatus = tstatus;
    }

    public void setTundelivercount(int tundelivercount) {
        this.tundelivercount = tundelivercount;
    }
}
