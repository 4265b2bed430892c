/*
 * Request for order statistics keyed by gid and did, with a day count daynum that is sent as a
 * string.
 */
package com.brisario.smartapartment.net.bean;

public class GetRentStatisticsRequest {

    public String gid;
    public String did;
    public String daynum;

    /**
     * Leaves all three fields null.
     */
    public GetRentStatisticsRequest() {
    }

    public String getDaynum() {
        return daynum;
    }

    public String getDid() {
        return did;
    }

    public String getGid() {
        return gid;
    }

    public void setDaynum(String daynum) {
        this.daynum = daynum;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Arguments arrive in the order gid, did, daynum. The body assigns daynum first, but the
     * assignment order has no effect.
     */
    public GetRentStatisticsRequest(String gid, String did, String daynum) {
        this.daynum = daynum;
        this.gid = gid;
        this.did = did;
    }
}
