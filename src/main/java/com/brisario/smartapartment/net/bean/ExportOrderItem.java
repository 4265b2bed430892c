/*
 * Describes one order row as carried in ExportOrderData.rentdata. It is a flat set of seventeen
 * public fields with matching getter and setter pairs and no logic of its own, so code may read a
 * field directly or through its accessor and get the same value.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 获取订单信息
 */

public class ExportOrderItem {

    public String gname;
    public String blockname;
    /**
     * rentstate and renttype are free strings rather than enums, so any value the sender supplies
     * is accepted unchanged.
     */
    public String rentstate;
    public String renttype;
    public String maccount;
    public String mname;
    public String msex;
    public String mateinfo;
    /**
     * mcredentials1 and mcredentials2 are two independent string slots, and nothing in this class
     * links or validates them.
     */
    public String mcredentials1;
    public String mcredentials2;
    /**
     * The four time fields rentregtime, rentstarttime, rentendtime and rentunregtime are kept as
     * raw strings. Nothing here parses them or checks their order, so comparing or formatting them
     * is left to the caller.
     */
    public String rentregtime;
    public String rentstarttime;
    public String rentendtime;
    public String rentunregtime;
    /**
     * rentprice is the only numeric field. As an int it holds whole units only, and it reads 0
     * when never set, which looks the same as a real price of zero.
     */
    public int rentprice;
    public String roid;
    public String dname;

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getBlockname() {
        return blockname;
    }

    public void setBlockname(String blockname) {
        this.blockname = blockname;
    }

    public String getRentstate() {
        return rentstate;
    }

    public void setRentstate(String rentstate) {
        this.rentstate = rentstate;
    }

    public String getRenttype() {
        return renttype;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    public String getMaccount() {
        return maccount;
    }

    public void setMaccount(String maccount) {
        this.maccount = maccount;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getMsex() {
        return msex;
    }

    public void setMsex(String msex) {
        this.msex = msex;
    }

    public String getMateinfo() {
        return mateinfo;
    }

    public void setMateinfo(String mateinfo) {
        this.mateinfo = mateinfo;
    }

    public String getMcredentials1() {
        return mcredentials1;
    }

    public void setMcredentials1(String mcredentials1) {
        this.mcredentials1 = mcredentials1;
    }

    public String getMcredentials2() {
        return mcredentials2;
    }

    public void setMcredentials2(String mcredentials2) {
        this.mcredentials2 = mcredentials2;
    }

    public String getRentregtime() {
        return rentregtime;
    }

    public void setRentregtime(String rentregtime) {
        this.rentregtime = rentregtime;
    }

    public String getRentstarttime() {
        return rentstarttime;
    }

    public void setRentstarttime(String rentstarttime) {
        this.rentstarttime = rentstarttime;
    }

    public String getRentendtime() {
        return rentendtime;
    }

    public void setRentendtime(String rentendtime) {
        this.rentendtime = rentendtime;
    }

    public String getRentunregtime() {
        return rentunregtime;
    }

    public void setRentunregtime(String rentunregtime) {
        this.rentunregtime = rentunregtime;
    }

    public int getRentprice() {
        return rentprice;
    }

    public void setRentprice(int rentprice) {
        this.rentprice = rentprice;
    }

    public String getRoid() {
        return roid;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }
}
