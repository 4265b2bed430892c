/*
 * Gateway update information: an int id plus hardware version, software version, a URL and an
 * update time, all kept as strings with plain accessors and no comparison logic.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 网关更新信息
 */

public class GateWayOtaUpdate {

    /**
     * id reads 0 when never set.
     */
    public int id;
    /**
     * Versions are strings, so a plain string comparison would put "10" before "9". Any version
     * ordering must be worked out by the caller.
     */
    public String gwhardver;
    public String gwsoftver;
    public String gwurl;
    public String gwuptime;

    public String getGwhardver() {
        return gwhardver;
    }

    public String getGwsoftver() {
        return gwsoftver;
    }

    public String getGwuptime() {
        return gwuptime;
    }

    public String getGwurl() {
        return gwurl;
    }

    public int getId() {
        return id;
    }

    public void setGwhardver(String gwhardver) {
        this.gwhardver = gwhardver;
    }

    public void setGwsoftver(String gwsoftver) {
        this.gwsoftver = gwsoftver;
    }

    public void setGwuptime(String gwuptime) {
        this.gwuptime = gwuptime;
    }

    public void setGwurl(String gwurl) {
        this.gwurl = gwurl;
    }

    public void setId(int id) {
        this.id = id;
    }
}
