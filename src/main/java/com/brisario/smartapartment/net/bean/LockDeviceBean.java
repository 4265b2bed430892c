/*
 * Holds one lock device's record: identity, Bluetooth, version, rental and status fields, most as
 * Strings and four as ints. Every field is public, and each also has a getter and setter, so
 * callers may use either. No constructor sets anything, so Strings start null and ints start at
 * zero, except blockname, which starts as an empty String. No method converts or checks a value.
 */
package com.brisario.smartapartment.net.bean;

public class LockDeviceBean {
    /**
     * 后台账号关联设备个数
     */
    public int mdnum;

    /**
     * 当前登录账号角色
     */
    public String mdrole;

    /**
     * 租户是否入住
     */
    public String dcurstatus;

    /**
     * 扩展字段1
     */
    public String dext1;

    /**
     * 扩展字段2
     */
    public String dext2;

    /**
     * 设备工厂号
     */
    public String dfactorynum;

    /**
     * Like dbtauthkey, it is held as a plain String; the bean keeps whatever text it is given,
     * null included.
     */
    public String dbtoffkey;

    /**
     * 设备号
     */
    public String did;

    /**
     * 设备机器mac地址
     */
    public String dmac;

    /**
     * 设备名称
     */
    public String dname;

    /**
     * 设备电量
     */
    public String dpower;

    /**
     * 设备标识
     */
    public String dpubflag;

    /**
     * 设备状态
     */
    public String drentstatus;

    /**
     * 房间类型
     */
    public String droomtype;

    /**
     * 设备时区
     */
    public String dtimezone;

    /**
     * 设备类型id
     */
    public String dtypeid;

    /**
     * pubdid pairs by name with pubmac, which is declared further down; the bean keeps the two as
     * independent Strings and does not check that they agree.
     */
    public String pubdid;

    /**
     * 网关设备在网状态
     */
    public String gwdevstate;

    /**
     * 软件版本号
     */
    public String dsoftver;

    /**
     * 物理蓝牙名称
     */
    public String dbtname;

    /**
     * 硬件版本号
     */
    public String dhardver;

    /**
     * 开锁标识
     */
    public int openflag;

    /**
     * 返回蓝牙锁编码
     */
    public String dbtauthkey;

    /**
     * 认证标识
     */
    public String dauthflag;

    /**
     * 租期订单标识
     */
    public int orderflag;

    /**
     * 设备属下楼栋层高
     */
    public String dfloor;

    /**
     * 设备备注
     */
    public String dremark;

    /**
     * 添加时间
     */
    public String daddtime;

    /**
     *   记录标识
     */
    public int recordflag;

    /**
     * blockname is the only field with an initial value, so a fresh bean returns "" from
     * getBlockname rather than null; setBlockname(null) still makes it null.
     */
    public String blockname="";

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    /**
     * prinum is held as a String, so the bean does no parsing of it; it starts null.
     */
    public String prinum;

    public String getPrinum() {
        return prinum;
    }

    public void setPrinum(String prinum) {
        this.prinum = prinum;
    }





    public String getDaddtime() {
        return daddtime;
    }

    public String getDauthflag() {
        return dauthflag;
    }

    /**
     * Both key values are returned exactly as stored; the bean does no encoding or decoding of
     * them.
     */
    public String getDbtauthkey() {
        return dbtauthkey;
    }

    public String getDbtname() {
        return dbtname;
    }

    public String getDbtoffkey() {
        return dbtoffkey;
    }

    public String getDcurstatus() {
        return dcurstatus;
    }

    public String getDext1() {
        return dext1;
    }

    public String getDext2() {
        return dext2;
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

    /**
     * did is kept apart from pubdid and dfactorynum; the bean stores all three, and nothing here
     * links them.
     */
    public String getDid() {
        return did;
    }

    public String getDmac() {
        return dmac;
    }

    public String getDname() {
        return dname;
    }

    /**
     * dpower is a String, so any numeric use needs parsing by the caller; a null or non-numeric
     * value passes through unchanged.
     */
    public String getDpower() {
        return dpower;
    }

    public String getDpubflag() {
        return dpubflag;
    }

    public String getDremark() {
        return dremark;
    }

    /**
     * drentstatus and dcurstatus are both Strings kept apart, and neither setter updates the
     * other.
     */
    public String getDrentstatus() {
        return drentstatus;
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

    /**
     * getDtypecode and getPubmac sit above the fields they return; Java resolves fields regardless
     * of declaration order, so the position has no effect.
     */
    public String getDtypecode() {
        return dtypecode;
    }

    /**
     * 设备类型
     */
    public String dtypecode;

    public String getDtypeid() {
        return dtypeid;
    }

    public String getGwdevstate() {
        return gwdevstate;
    }

    /**
     * mdnum, openflag, orderflag and recordflag are ints, so an unset bean reports 0 for them
     * rather than null.
     */
    public int getMdnum() {
        return mdnum;
    }

    public String getMdrole() {
        return mdrole;
    }

    public int getOpenflag() {
        return openflag;
    }

    public int getOrderflag() {
        return orderflag;
    }

    public String getPubdid() {
        return pubdid;
    }

    public String getPubmac() {
        return pubmac;
    }

    /**
     * 设备公钥mac
     */
    public String pubmac;

    public int getRecordflag() {
        return recordflag;
    }

    /**
     * Setters assign the argument directly, with no validation, trimming or null check.
     */
    public void setDaddtime(String daddtime) {
        this.daddtime = daddtime;
    }

    public void setDauthflag(String dauthflag) {
        this.dauthflag = dauthflag;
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

    public void setDcurstatus(String dcurstatus) {
        this.dcurstatus = dcurstatus;
    }

    public void setDext1(String dext1) {
        this.dext1 = dext1;
    }

    public void setDext2(String dext2) {
        this.dext2 = dext2;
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

    public void setDid(String did) {
        this.did = did;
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

    public void setDrentstatus(String drentstatus) {
        this.drentstatus = drentstatus;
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

    public void setDtypecode(String dtypecode) {
        this.dtypecode = dtypecode;
    }

    public void setDtypeid(String dtypeid) {
        this.dtypeid = dtypeid;
    }

    public void setGwdevstate(String gwdevstate) {
        this.gwdevstate = gwdevstate;
    }

    /**
     * setMdnum and the other int setters accept any int, negative values included.
     */
    public void setMdnum(int mdnum) {
        this.mdnum = mdnum;
    }

    public void setMdrole(String mdrole) {
        this.mdrole = mdrole;
    }

    public void setOpenflag(int openflag) {
        this.openflag = openflag;
    }

    public void setOrderflag(int orderflag) {
        this.orderflag = orderflag;
    }

    /**
     * Changing pubdid does not touch pubmac or did, so callers must keep related fields in step
     * themselves.
     */
    public void setPubdid(String pubdid) {
        this.pubdid = pubdid;
    }

    public void setPubmac(String pubmac) {
        this.pubmac = pubmac;
    }

    public void setRecordflag(int recordflag) {
        this.recordflag = recordflag;
    }
}
