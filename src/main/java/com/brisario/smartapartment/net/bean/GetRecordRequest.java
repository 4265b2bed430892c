package com.brisario.smartapartment.net.bean;

/**
 * One page of a device's records; msgtype "1" open records, "2" order records, "3" operation records.
 */
public class GetRecordRequest {
    public String did;
    public String mid;
    public int pagenum;
    public int pagesize;
    public String msgtype;

    public GetRecordRequest(String did, String mid, int pagenum, int pagesize, String msgtype) {
        this.did = did;
        this.mid = mid;
        this.pagenum = pagenum;
        this.pagesize = pagesize;
        this.msgtype = msgtype;
    }
}
