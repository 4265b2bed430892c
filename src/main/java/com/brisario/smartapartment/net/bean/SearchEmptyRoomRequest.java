/*
 * Gathers three search criteria, a time range and a room type, as strings in a plain request
 * object. The range is not parsed or checked for order here, and unset fields stay null.
 */
package com.brisario.smartapartment.net.bean;

public class SearchEmptyRoomRequest {
    public String sstart;//开始时间
    public String send;//结束时间
    public String stype;//房型

    public String getSend() {
        return send;
    }

    public String getSstart() {
        return sstart;
    }

    public String getStype() {
        return stype;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public void setSstart(String sstart) {
        this.sstart = sstart;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }
}
