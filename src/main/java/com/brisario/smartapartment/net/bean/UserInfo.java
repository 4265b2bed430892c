/*
 * Holds one member's mid, account, nickname, phone, email, head image url and token as public
 * fields, each with a getter and setter. There is no constructor, so every field starts null.
 */
package com.brisario.smartapartment.net.bean;

public class UserInfo {

    public String mid;
    public String maccount;
    public String mnickname;
    public String mphone;
    public String memail;
    public String mappheadimgurl;
    /**
     * token sits in the same object as the profile fields, so anything that logs or serialises the
     * whole object carries it too.
     */
    public String token;

    public String getMaccount() {
        return maccount;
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

    public String getToken() {
        return token;
    }

    public void setMaccount(String maccount) {
        this.maccount = maccount;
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

    public void setToken(String token) {
        this.token = token;
    }
}
