/*
 * Request body for handing over a lock; the constructor sets both ids once.
 */
package com.brisario.smartapartment.net.bean;

/**
 * Hands the lock did over: the first value names who takes it (group or user id).
 */
public class DeliveRequest {
    public String gid;
    public String did;

    public DeliveRequest(String gid, String did) {
        this.gid = gid;
        this.did = did;
    }
}
