/*
 * Request body for adding a device, holding its broadcast name, MAC, type, factory number,
 * hardware and software versions, flags, power, floor, group id, off-key data, room type, block
 * name, admin password, auth key, remark, time zone and factory date, all as strings. Every field
 * is public and also has a getter and setter that assign directly, so an unset field stays null
 * and nothing validates the values.
 */
package com.brisario.smartapartment.net.bean;

public class DevAddRequest {
    public String dbtname;//广播名
    public String dmac;
    public String dtype;
    public String dfactorynum;
    public String dhardver;
    public String dsoftver;
    public String dpubflag; //公共设备标志
    /**
     * Power is kept as a String, so no numeric range is checked.
     */
    public String dpower;//设备电量
    public String dfloor; //楼层
    /**
     * The meaning of each dadminflag value is not defined here, and any string is accepted.
     */
    public String dadminflag; //添加类型
    public String gid;
    /**
     * dbtoffkeyflag and dbtoffkey are set independently, and nothing here ties the key to the
     * flag's value.
     */
    public String dbtoffkeyflag;
    public String dbtoffkey;
    public String droomtype;
    public String blockname;
    /**
     * dbtadminpass and dbtauthkey are held as plain strings and passed on as given.
     */
    public String dbtadminpass;

    public String dbtauthkey;
    public String dremark; //设备备注
    public String dtimezone; //时区
    /**
     * Factory date and time zone are free text with no format enforced.
     */
    public String dfactorydate; //设备出场日期

    public String getBlockname() {
        return blockname;
    }

    public String getDadminflag() {
        return dadminflag;
    }

    public String getDbtadminpass() {
        return dbtadminpass;
    }

    public String getDbtauthkey() {
        return dbtauthkey;
    }

    public String getDbtname() {
        return dbtname;
    }

    public String getDbtoffkey() {
        return dbtoffkey;
    }

    public String getDbtoffkeyflag() {
        return dbtoffkeyflag;
    }

    public String getDfactorydate() {
        return dfactorydate;
    }

    public String getDfactorynum() {
        return dfactorynum;
    }

    public String getDfloor() {
        return dfloor;
    }

    public String getDhardver() {
        return dhardver;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDname() {
        return dname;
    }

    public String getDpower() {
        return dpower;
    }

    public String getDpubflag() {
        return dpubflag;
    }

    public String getDremark() {
        return dremark;
    }

    public String getDroomtype() {
        return droomtype;
    }

    public String getDsoftver() {
        return dsoftver;
    }

    public String getDtimezone() {
        return dtimezone;
    }

    public String getDtype() {
        return dtype;
    }

    public String getGid() {
        return gid;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public void setDadminflag(String dadminflag) {
        this.dadminflag = dadminflag;
    }

    public void setDbtadminpass(String dbtadminpass) {
        this.dbtadminpass = dbtadminpass;
    }

    public void setDbtauthkey(String dbtauthkey) {
        this.dbtauthkey = dbtauthkey;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDbtoffkey(String dbtoffkey) {
        this.dbtoffkey = dbtoffkey;
    }

    public void setDbtoffkeyflag(String dbtoffkeyflag) {
        this.dbtoffkeyflag = dbtoffkeyflag;
    }

    public void setDfactorydate(String dfactorydate) {
        this.dfactorydate = dfactorydate;
    }

    public void setDfactorynum(String dfactorynum) {
        this.dfactorynum = dfactorynum;
    }

    public void setDfloor(String dfloor) {
        this.dfloor = dfloor;
    }

    public void setDhardver(String dhardver) {
        this.dhardver = dhardver;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public void setDpower(String dpower) {
        this.dpower = dpower;
    }

    public void setDpubflag(String dpubflag) {
        this.dpubflag = dpubflag;
    }

    public void setDremark(String dremark) {
        this.dremark = dremark;
    }

    public void setDroomtype(String droomtype) {
        this.droomtype = droomtype;
    }

    public void setDsoftver(String dsoftver) {
        this.dsoftver = dsoftver;
    }

    public void setDtimezone(String dtimezone) {
        this.dtimezone = dtimezone;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * dname is declared after the accessors but is an ordinary field like the rest, read and
     * written by getDname and setDname above.
     */
    public String dname; //设备名


}
