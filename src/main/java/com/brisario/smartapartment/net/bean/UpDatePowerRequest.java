/*
 * Pairs a did with a dpower value for one request, and the constructor sets both. dpower is a
 * String, so a number must be turned into text first.
 */
package com.brisario.smartapartment.net.bean;

public class UpDatePowerRequest {
    public String did;
    public String dpower;

    public UpDatePowerRequest(String did, String dpower) {
        this.did = did;
        this.dpower = dpower;
    }

    public String getDid() {
        return did;
    }

    public String getDpower() {
        return dpower;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDpower(String dpower) {
        this.dpower = dpower;
    }
}
