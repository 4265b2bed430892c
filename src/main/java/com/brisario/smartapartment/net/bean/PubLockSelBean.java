/*
 * Pairs a pubDid, name and floor with a boolean selection flag. The flag is read by isSel and
 * changed by setSel or directly through the public field.
 */
package com.brisario.smartapartment.net.bean;

public class PubLockSelBean {

    public String pubDid;
    public String name;
    public String floor;
    /**
     * Defaults to false when the no-argument constructor is used.
     */
    public boolean isSel;

    public PubLockSelBean() {
    }

    public String getFloor() {
        return floor;
    }

    public String getName() {
        return name;
    }

    public String getPubDid() {
        return pubDid;
    }

    public boolean isSel() {
        return isSel;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPubDid(String pubDid) {
        this.pubDid = pubDid;
    }

    public void setSel(boolean sel) {
        isSel = sel;
    }

    /**
     * Leaves floor null, so it must be set separately where needed.
     */
    public PubLockSelBean(String pubDid, String name, boolean isSel) {
        this.pubDid = pubDid;
        this.name = name;
        this.isSel = isSel;
    }
}
