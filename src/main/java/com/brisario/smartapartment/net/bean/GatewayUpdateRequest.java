/*
 * Request body for updating a gateway identified by gwid. It carries name, floor, remark and block
 * name, and it omits the code, MAC, version and state fields that GateWayBean holds.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 更新网关
 */
public class GatewayUpdateRequest {

    /**
     * No constructor is declared, so unset fields stay null. Nothing here tells a field left
     * unchanged apart from one meant to be cleared.
     */
    public String gwid;
    public String gwname;
    public String gwfloor;
    public String gwremark;
    public String blockname;

    public String getBlockname() {
        return blockname;
    }

    public String getGwfloor() {
        return gwfloor;
    }

    public String getGwid() {
        return gwid;
    }

    public String getGwname() {
        return gwname;
    }

    public String getGwremark() {
        return gwremark;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setGwfloor(String gwfloor) {
        this.gwfloor = gwfloor;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public void setGwname(String gwname) {
        this.gwname = gwname;
    }

    public void setGwremark(String gwremark) {
        this.gwremark = gwremark;
    }
}
