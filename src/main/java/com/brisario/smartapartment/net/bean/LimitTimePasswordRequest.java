/*
 * Request body set once by the constructor. The times are stored as given, so callers format them.
 */
package com.brisario.smartapartment.net.bean;

/**
 * Asks for a password that opens the lock did between starttime and endtime ("yyyy-MM-dd HH:mm:ss").
 */
public class LimitTimePasswordRequest {
    public String did;
    public String starttime;
    public String endtime;

    public LimitTimePasswordRequest(String did, String starttime, String endtime) {
        this.did = did;
        this.starttime = starttime;
        this.endtime = endtime;
    }
}
