/*
 * Collects a mid with nickname, sex, birth and address values for one change request. An instance
 * is built from a nickname alone.
 */
package com.brisario.smartapartment.net.bean;

public class UserInfoChangeRequest {
    public String mnickname;
    public String mid;
    public String msex;
    public String mbirth;
    public String maddress;

    /**
     * Only mnickname is set here. mid, msex, mbirth and maddress stay null unless their setters
     * are called, so a request built this way carries just the nickname.
     */
    public UserInfoChangeRequest(String mnickname) {
        this.mnickname = mnickname;
    }

    public String getMaddress() {
        return maddress;
    }

    public String getMbirth() {
        return mbirth;
    }

    public String getMid() {
        return mid;
    }

    public String getMnickname() {
        return mnickname;
    }

    public String getMsex() {
        return msex;
    }

    public void setMaddress(String maddress) {
        this.maddress = maddress;
    }

    public void setMbirth(String mbirth) {
        this.mbirth = mbirth;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMnickname(String mnickname) {
        this.mnickname = mnickname;
    }

    public void setMsex(String msex) {
        this.msex = msex;
    }
}
