/*
 * Holds one lock bound to a gateway, tied to it through the shared gwid string. It carries a
 * device number, MAC, Bluetooth name, online, offline and bind time strings, and a numeric state.
 * It is Serializable, and GateWayBindLockShowBean pairs it with a RoomBean.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class GateWayBindLockBean implements Serializable{

    public String did;
    public String gwid;
    public String dnum;
    public String dmac;
    public String dbtname;
    /**
     * donlinetime, dofflinetime and dbindtime are raw strings. Nothing here parses them or checks
     * their order.
     */
    public String donlinetime;
    public String dofflinetime;
    public String dbindtime;

    /**
     * dstate reads 0 until set, and this class gives its values no meaning.
     */
    public int dstate;

    public String getDbindtime() {
        return dbindtime;
    }

    public String getDbtname() {
        return dbtname;
    }

    public String getDid() {
        return did;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDnum() {
        return dnum;
    }

    public String getDofflinetime() {
        return dofflinetime;
    }

    public String getDonlinetime() {
        return donlinetime;
    }

    public int getDstate() {
        return dstate;
    }

    public String getGwid() {
        return gwid;
    }

    public void setDbindtime(String dbindtime) {
        this.dbindtime = dbindtime;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setDnum(String dnum) {
        this.dnum = dnum;
    }

    public void setDofflinetime(String dofflinetime) {
        this.dofflinetime = dofflinetime;
    }

    public void setDonlinetime(String donlinetime) {
        this.donlinetime = donlinetime;
    }

    public void setDstate(int dstate) {
        this.dstate = dstate;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }
}
