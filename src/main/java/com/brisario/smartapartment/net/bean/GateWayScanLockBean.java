/*
 * One lock seen in a Bluetooth scan, with its MAC, Bluetooth name, type and signal strength, all
 * stored as strings. GateWaySelScanLockBean wraps it with a selection flag and a room.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

/**
 * 蓝牙扫描锁
 */

public class GateWayScanLockBean implements Serializable{

    public String dmac;
    public String dbtname;
    public String dtype;
    /**
     * drssi is a string, so sorting by signal strength needs it parsed to a number first.
     */
    public String drssi;

    public String getDbtname() {
        return dbtname;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDrssi() {
        return drssi;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setDrssi(String drssi) {
        this.drssi = drssi;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }
}
