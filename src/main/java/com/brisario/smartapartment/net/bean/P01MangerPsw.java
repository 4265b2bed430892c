/*
 * Pairs a type and a password string with an optional endTime, in a value holder whose fields are
 * public and also reached through getters and setters.
 */
package com.brisario.smartapartment.net.bean;

public class P01MangerPsw {
    public String type;
    public String pwdStr;
    public String endTime;

    /**
     * This is written out because declaring the two-argument constructor removes Java's implicit
     * no-argument one.
     */
    public P01MangerPsw() {
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPwdStr() {
        return pwdStr;
    }

    public String getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPwdStr(String pwdStr) {
        this.pwdStr = pwdStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves endTime null, so it must be set separately.
     */
    public P01MangerPsw(String type, String pwdStr) {
        this.type = type;
        this.pwdStr = pwdStr;
    }
}
