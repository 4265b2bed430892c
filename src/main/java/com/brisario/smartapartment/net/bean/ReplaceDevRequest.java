/*
 * Collects the identity, factory, version, Bluetooth name and power values of one device into a
 * flat object of eight public string fields, each with a getter and setter.
 */
package com.brisario.smartapartment.net.bean;

public class ReplaceDevRequest {
    public String did;//设备did
    public String dmac;//设备mac地址
    public String dfactorynum;//生产批次号
    public String dfactorydate;//出厂批次日期
    /**
     * The fields marked as required are not checked anywhere in this class. With only the implicit
     * constructor, each starts null, and stays null if the caller never calls its setter.
     */
    public String dhardver;//硬件版本     必传
    public String dsoftver;//软件编号     必传
    public String dbtname;//蓝牙名称    必传
    /**
     * Power is held as a String, so any numeric check or conversion happens outside this class.
     */
    public String dpower;//剩余电量   必传

    public String getDbtname() {
        return dbtname;
    }

    public String getDfactorydate() {
        return dfactorydate;
    }

    public String getDfactorynum() {
        return dfactorynum;
    }

    public String getDhardver() {
        return dhardver;
    }

    public String getDid() {
        return did;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDpower() {
        return dpower;
    }

    public String getDsoftver() {
        return dsoftver;
    }

    public void setDbtname(String dbtname) {
        this.dbtname = dbtname;
    }

    public void setDfactorydate(String dfactorydate) {
        this.dfactorydate = dfactorydate;
    }

    public void setDfactorynum(String dfactorynum) {
        this.dfactorynum = dfactorynum;
    }

    public void setDhardver(String dhardver) {
        this.dhardver = dhardver;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setDpower(String dpower) {
        this.dpower = dpower;
    }

    public void setDsoftver(String dsoftver) {
        this.dsoftver = dsoftver;
    }
}
