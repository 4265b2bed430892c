/*
 * Request body filled through setters. gid and did pick the device and the rest carry its new
 * values.
 */
package com.brisario.smartapartment.net.bean;

/**
 * The edited name, floor, room type, remark and block of one device.
 */
public class DevUpdateRequest {
    /**
     * Any field whose setter is never called stays null and is sent that way.
     */
    public String gid;
    public String did;
    public String dname;
    public String dfloor;
    public String droomtype;
    public String dremark;
    public String blockname;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setDfloor(String dfloor) {
        this.dfloor = dfloor;
    }

    public void setDroomtype(String droomtype) {
        this.droomtype = droomtype;
    }

    public void setDremark(String dremark) {
        this.dremark = dremark;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }
}
