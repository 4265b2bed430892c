/*
 * Request body with all five fields fixed by the constructor; with no setters, each page needs a
 * new request.
 */
package com.brisario.smartapartment.net.bean;

/**
 * One page (pagenum from 0) of a device's records; msgtype "1" open records, "2" order records,
 * "3" operation records.
 */
public class GetRecordRequest {
    public String gid;
    public String did;
    public int pagenum;
    public int pagesize;
    public String msgtype;

    public GetRecordRequest(String gid, String did, int pagenum, int pagesize, String msgtype) {
        this.gid = gid;
        this.did = did;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.msgtype = msgtype;
    }
}
