/*
 * Request body for force-binding a device, built from its MAC and Bluetooth name. type starts at
 * 1, the forced-switch value, and has no setter.
 */
package com.brisario.smartapartment.net.bean;

public class ForceBindDeviceRequest {

    public String dmac;    //设备mac
    public String dbtname; // 蓝牙名称
    public int type = 1;               // 1：强制切换

    public String getDbtname() {
        return dbtname;
    }

    public String getDmac() {
        return dmac;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    /**
     * Leaves type at its default of 1.
     */
    public ForceBindDeviceRequest(String dmac, String dbtname) {
        this.dmac = dmac;
        this.dbtname = dbtname;
    }
}
