/*
 * Carries six string values tied to one did, in a holder with public fields, getters and setters;
 * nothing here checks or transforms them.
 */
package com.brisario.smartapartment.net.bean;

public class P01PrivData {
    public String did;
    public String hotelPwd;
    public String priKey;
    public String pubMac;
    public String priMac;
    public String priNum;

    /**
     * Leaves every field null; the six-argument constructor fills all of them at once.
     */
    public P01PrivData() {
    }

    public String getDid() {
        return did;
    }

    public String getHotelPwd() {
        return hotelPwd;
    }

    public String getPriKey() {
        return priKey;
    }

    public String getPriMac() {
        return priMac;
    }

    public String getPriNum() {
        return priNum;
    }

    public String getPubMac() {
        return pubMac;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setHotelPwd(String hotelPwd) {
        this.hotelPwd = hotelPwd;
    }

    public void setPriKey(String priKey) {
        this.priKey = priKey;
    }

    public void setPriMac(String priMac) {
        this.priMac = priMac;
    }

    public void setPriNum(String priNum) {
        this.priNum = priNum;
    }

    public void setPubMac(String pubMac) {
        this.pubMac = pubMac;
    }

    /**
     * The parameters run did, pubMac, priMac, priKey, hotelPwd, priNum, which is not the order the
     * fields are declared in. All six are Strings, so swapped arguments still compile and land in
     * the wrong fields.
     */
    public P01PrivData(String did, String pubMac, String priMac, String priKey, String hotelPwd, String priNum) {
        this.did = did;
        this.pubMac = pubMac;
        this.priMac = priMac;
        this.priKey = priKey;
        this.hotelPwd = hotelPwd;
        this.priNum = priNum;
    }
}
