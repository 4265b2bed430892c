/*
 * Pairs a did with a loglist for one request, and the constructor sets both.
 */
package com.brisario.smartapartment.net.bean;

public class UpLoadRecordRequest {
    public String did ;
    /**
     * loglist is a single String, so a list of records must be turned into text before it is
     * passed in.
     */
    public String loglist;

    public UpLoadRecordRequest(String did, String loglist) {
        this.did = did;
        this.loglist = loglist;
    }

    public String getDid() {
        return did;
    }

    public String getLoglist() {
        return loglist;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setLoglist(String loglist) {
        this.loglist = loglist;
    }
}
