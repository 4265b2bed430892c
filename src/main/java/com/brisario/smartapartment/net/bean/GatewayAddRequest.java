/*
 * Request body for adding a gateway. It carries gid (the same field name Group uses), the device
 * code and QR code content, name, time zone, floor, remark, Bluetooth MAC and block name.
 */
package com.brisario.smartapartment.net.bean;

public class GatewayAddRequest {

    /**
     * No constructor is declared, so every field stays null until its setter or a direct
     * assignment runs. Nothing here marks a field as required.
     */
    public String gid;
    public String gwcode;      // 设备二维码
    public String gwname;
    /**
     * gwtimezone is free text, and no format is enforced here.
     */
    public String gwtimezone;
    public String gwfloor;
    public String gwremark;
    public String gwbtmac;
    public String gwqrcode;    // 设备二维码信息
    public String blockname;

    public String getBlockname() {
        return blockname;
    }

    public String getGid() {
        return gid;
    }

    public String getGwbtmac() {
        return gwbtmac;
    }

    public String getGwcode() {
        return gwcode;
    }

    public String getGwfloor() {
        return gwfloor;
    }

    public String getGwname() {
        return gwname;
    }

    public String getGwqrcode() {
        return gwqrcode;
    }

    public String getGwremark() {
        return gwremark;
    }

    public String getGwtimezone() {
        return gwtimezone;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGwbtmac(String gwbtmac) {
        this.gwbtmac = gwbtmac;
    }

    public void setGwcode(String gwcode) {
        this.gwcode = gwcode;
    }

    public void setGwfloor(String gwfloor) {
        this.gwfloor = gwfloor;
    }

    public void setGwname(String gwname) {
        this.gwname = gwname;
    }

    public void setGwqrcode(String gwqrcode) {
        this.gwqrcode = gwqrcode;
    }

    public void setGwremark(String gwremark) {
        this.gwremark = gwremark;
    }

    public void setGwtimezone(String gwtimezone) {
        this.gwtimezone = gwtimezone;
    }
}
