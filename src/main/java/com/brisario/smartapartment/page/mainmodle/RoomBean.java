/*
 * Holds one lock device as a list entry, built either empty and filled through setters, or by
 * copying a LockDeviceBean's fields alongside a group id and priority given by the caller. It is
 * Serializable, and every instance reports item type 1 to the multi-item adapter library. The
 * string constants are the codes that dpubflag, useState and mdrole hold.
 */
package com.brisario.smartapartment.page.mainmodle;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brisario.smartapartment.net.bean.LockDeviceBean;

import java.io.Serializable;

public class RoomBean implements MultiItemEntity,Serializable {

    String gid;
    String priority;
    String did;
    String name;

    /**
     * Codes stored in dpubflag: "1" is a shared lock, "0" a private one.
     */
    public static String PUBLIC_LOCK = "1";//共用锁
    public static String PRIVATE_LOCK = "0";

    /**
     * Codes stored in useState: "1" rented, "0" vacant.
     */
    public static String UN_EMPTY = "1";//已租
    public static String EMPTY = "0";//空置

    /**
     * Codes stored in mdrole; ROLE_WP is also what the device constructor assigns when the device
     * gives no role.
     */
    public static String ROLE_OWNER = "1";
    public static String ROLE_TENANT = "0";
    public static String ROLE_ADMIN = "2";
    public static String ROLE_SUBADMIN = "3";
    public static String ROLE_RECEPTION = "4";
    public static String ROLE_CLEAR = "5";
    public static String ROLE_WP = "6";


    String roomType;
    String useState;
    String dpubflag;//1是共用锁,
    String dmac;
    String dremark;
    String dfloor;
    private String dbtoffkey;
    private String dbtauthkey;
    /**
     * Stays 0 when the no-argument constructor is used and setMdnum is never called.
     */
    private int mdnum;
    private String dbtname;
    private String mdrole;


    public RoomBean() {
    }

    /**
     * gid and priority come from the caller, not the device; every other field is copied from
     * lockDeviceBean, which must be non-null or getDid throws a NullPointerException.
     */
    public RoomBean(String gid, String priority, LockDeviceBean lockDeviceBean) {
        this.gid = gid;
        this.priority = priority;
        this.did = lockDeviceBean.getDid();
        this.name = lockDeviceBean.getDname();
        this.roomType = lockDeviceBean.getDroomtype();
        this.useState = lockDeviceBean.getDrentstatus();
        this.dpubflag = lockDeviceBean.getDpubflag();
        this.dbtname = lockDeviceBean.getDbtname();

        this.dmac = lockDeviceBean.getDmac();
        this.dremark = lockDeviceBean.getDremark();
        this.dfloor = lockDeviceBean.getDfloor();
        this.dbtoffkey = lockDeviceBean.getDbtoffkey();
        this.dbtauthkey = lockDeviceBean.getDbtauthkey();
        this.mdnum = lockDeviceBean.getMdnum();
        this.mdrole = lockDeviceBean.getMdrole();
        // A null role from the device becomes ROLE_WP ("6"), so after this constructor getMdrole
        // is non-null until setMdrole changes it; the no-argument constructor leaves mdrole null.
        if (mdrole == null) {
            mdrole = ROLE_WP;
        }
    }


    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getUseState() {
        return useState;
    }

    public void setUseState(String useState) {
        this.useState = useState;
    }

    public String getDpubflag() {
        return dpubflag;
    }

    public void setDpubflag(String dpubflag) {
        this.dpubflag = dpubflag;
    }


    /**
     * The constant 1 puts every RoomBean under the same view type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getDmac() {
        return dmac;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public String getDfloor() {
        return dfloor;
    }

    public void setDfloor(String dfloor) {
        this.dfloor = dfloor;
    }

    public String getDremark() {
        return dremark;
    }

    public void setDremark(String dremark) {
        this.dremark = dremark;
    }

    public String getDbtoffkey() {
        return dbtoffkey;
    }

    public void setDbtoffkey(String dbtoffkey) {
        this.dbtoffkey = dbtoffkey;
    }

    public String getDbtauthkey() {
        return dbtauthkey;
    }

    public void setDbtauthkey(String dbtauthkey) {
        this.dbtauthkey = dbtauthkey;
    }

    public String getMdrole() {
        return mdrole;
    }

    public void setMdrole(String mdrole) {
        this.mdrole = mdrole;
    }

    public String getDbtname() {
        return dbtname;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public int getMdnum() {
        return mdnum;
    }

    public void setMdnum(int mdnum) {
        this.mdnum = mdnum;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
