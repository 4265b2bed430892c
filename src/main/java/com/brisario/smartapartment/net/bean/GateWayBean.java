/*
 * Holds one gateway record with its identifiers, name, code, Bluetooth MAC and name, version,
 * batch, remark, block name, a numeric state and a floor string. Each field is public and has
 * plain accessors. The class is Serializable, so a whole record can go through Java serialization.
 * One extra flag, isShowFloor, sits beside the record data and has no counterpart in
 * GatewayAddRequest or GatewayUpdateRequest.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class GateWayBean implements Serializable{

    public String gid;
    public String gwid;
    public String gwname;
    public String gwcode;
    public String gwbtmac;
    public String gwbtname;
    public String gwversion;
    public String gwbatch;
    public String gwremark;
    public String blockname;

    /**
     * gwstate is the only int field and reads 0 until set. Its values are neither checked nor
     * named here.
     */
    public int gwstate;
    /**
     * gwfloor is text, so any floor label is accepted as is.
     */
    public String gwfloor;

    public String getBlockname() {
        return blockname;
    }

    public String getGid() {
        return gid;
    }

    public String getGwbatch() {
        return gwbatch;
    }

    public String getGwbtmac() {
        return gwbtmac;
    }

    public String getGwbtname() {
        return gwbtname;
    }

    public String getGwcode() {
        return gwcode;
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

    public int getGwstate() {
        return gwstate;
    }

    public String getGwversion() {
        return gwversion;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGwbatch(String gwbatch) {
        this.gwbatch = gwbatch;
    }

    public void setGwbtmac(String gwbtmac) {
        this.gwbtmac = gwbtmac;
    }

    public void setGwbtname(String gwbtname) {
        this.gwbtname = gwbtname;
    }

    public void setGwcode(String gwcode) {
        this.gwcode = gwcode;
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

    public void setGwstate(int gwstate) {
        this.gwstate = gwstate;
    }

    public void setGwversion(String gwversion) {
        this.gwversion = gwversion;
    }

    /**
     * isShowFloor defaults to false. Its accessors follow the boolean property pattern
     * isShowFloor/setShowFloor. The field and the getter can share a name because Java keeps
     * fields and methods in separate namespaces.
     */
    public boolean isShowFloor;

    public boolean isShowFloor() {
        return isShowFloor;
    }

    public void setShowFloor(boolean showFloor) {
        isShowFloor = showFloor;
    }
}
