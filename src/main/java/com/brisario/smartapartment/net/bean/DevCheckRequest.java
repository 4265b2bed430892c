/*
 * Request for checking a device by its broadcast name and MAC, with an int type whose only defined
 * value is TYPE_BLE, which equals 1.
 */
package com.brisario.smartapartment.net.bean;

public class DevCheckRequest {
    public String dbtname;
    public String dmac;
    public int type; //类型  1蓝牙设备
    public static final int TYPE_BLE =1;
    /**
     * The only constructor sets all three fields together, and the setters can change them
     * afterward.
     */
    public DevCheckRequest(String dbtname, String dmac, int type) {
        this.dbtname = dbtname;
        this.dmac = dmac;
        this.type = type;
    }

    public String getDbtname() {
        return dbtname;
    }

    public String getDmac() {
        return dmac;
    }

    public int getType() {
        return type;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setType(int type) {
        this.type = type;
    }
}
