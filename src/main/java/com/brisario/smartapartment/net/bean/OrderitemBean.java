/*
 * Holds thirty public fields for one order item, each with a getter and setter. All but rentprice
 * and rostate are Strings, so dates, deposits and type values arrive as text and are never parsed
 * here. The class is Serializable and no field is transient, so every field is part of the
 * serialized form.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class OrderitemBean implements Serializable{

    /**
     * authbtset and authpassset are Strings, not booleans, so no true/false conversion happens in
     * this class.
     */
    public String authbtset;
    public String authpassset;
    public String did;
    public String gid;
    public String maccount;
    public String mateinfo;
    /**
     * mcredentials is stored and returned as given, with no masking or format check.
     */
    public String mcredentials;
    public String mid;
    public String mname;
    public String msex;
    /**
     * pmid and mid are independent fields, and nothing here ties one to the other.
     */
    public String pmid;
    /**
     * publist is a single String, not a List, so any splitting into items happens outside this
     * class.
     */
    public String publist;
    /**
     * rentcollectdate, rentstarttime, rentendtime and rentregtime are plain Strings; the bean
     * neither parses nor orders them, so a start after the end is stored as given.
     */
    public String rentcollectdate;
    public String rentcollecttype;
    public String rentdeposit;
    public String rentendtime;
    /**
     * rentprice is an int while rentdeposit is a String, so callers handle the two differently; an
     * unset rentprice reads 0.
     */
    public int rentprice;
    public String rentpricetype;
    public String rentregtime;
    public String rentstarttime;
    /**
     * rentstate is a String but rostate is an int; they are separate fields, and setting one
     * leaves the other unchanged.
     */
    public String rentstate;
    public String renttype;
    /**
     * rext1 to rext6 are six interchangeable String slots with no rules attached in this class.
     */
    public String rext1;
    public String rext2;
    public String rext3;
    public String rext4;
    public String rext5;
    public String rext6;
    public String roid;
    public int rostate;

    public String getAuthbtset() {
        return authbtset;
    }

    public String getAuthpassset() {
        return authpassset;
    }

    public String getDid() {
        return did;
    }

    public String getGid() {
        return gid;
    }

    public String getMaccount() {
        return maccount;
    }

    public String getMateinfo() {
        return mateinfo;
    }

    public String getMcredentials() {
        return mcredentials;
    }

    public String getMid() {
        return mid;
    }

    public String getMname() {
        return mname;
    }

    public String getMsex() {
        return msex;
    }

    public String getPmid() {
        return pmid;
    }

    public String getPublist() {
        return publist;
    }

    public String getRentcollectdate() {
        return rentcollectdate;
    }

    public String getRentcollecttype() {
        return rentcollecttype;
    }

    public String getRentdeposit() {
        return rentdeposit;
    }

    public String getRentendtime() {
        return rentendtime;
    }

    public int getRentprice() {
        return rentprice;
    }

    public String getRentpricetype() {
        return rentpricetype;
    }

    public String getRentregtime() {
        return rentregtime;
    }

    public String getRentstarttime() {
        return rentstarttime;
    }

    public String getRentstate() {
        return rentstate;
    }

    public String getRenttype() {
        return renttype;
    }

    public String getRext1() {
        return rext1;
    }

    public String getRext2() {
        return rext2;
    }

    public String getRext3() {
        return rext3;
    }

    public String getRext4() {
        return rext4;
    }

    public String getRext5() {
        return rext5;
    }

    public String getRext6() {
        return rext6;
    }

    public String getRoid() {
        return roid;
    }

    public int getRostate() {
        return rostate;
    }

    /**
     * Setters assign directly with no validation, so null, empty or malformed values are kept as
     * they are.
     */
    public void setAuthbtset(String authbtset) {
        this.authbtset = authbtset;
    }

    public void setAuthpassset(String authpassset) {
        this.authpassset = authpassset;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMaccount(String maccount) {
        this.maccount = maccount;
    }

    public void setMateinfo(String mateinfo) {
        this.mateinfo = mateinfo;
    }

    public void setMcredentials(String mcredentials) {
        this.mcredentials = mcredentials;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public void setMsex(String msex) {
        this.msex = msex;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public void setPublist(String publist) {
        this.publist = publist;
    }

    public void setRentcollectdate(String rentcollectdate) {
        this.rentcollectdate = rentcollectdate;
    }

    public void setRentcollecttype(String rentcollecttype) {
        this.rentcollecttype = rentcollecttype;
    }

    public void setRentdeposit(String rentdeposit) {
        this.rentdeposit = rentdeposit;
    }

    public void setRentendtime(String rentendtime) {
        this.rentendtime = rentendtime;
    }

    public void setRentprice(int rentprice) {
        this.rentprice = rentprice;
    }

    public void setRentpricetype(String rentpricetype) {
        this.rentpricetype = rentpricetype;
    }

    public void setRentregtime(String rentregtime) {
        this.rentregtime = rentregtime;
    }

    public void setRentstarttime(String rentstarttime) {
        this.rentstarttime = rentstarttime;
    }

    public void setRentstate(String rentstate) {
        this.rentstate = rentstate;
    }

    public void setRenttype(String renttype) {
        this.renttype = renttype;
    }

    public void setRext1(String rext1) {
        this.rext1 = rext1;
    }

    public void setRext2(String rext2) {
        this.rext2 = rext2;
    }

    public void setRext3(String rext3) {
        this.rext3 = rext3;
    }

    public void setRext4(String rext4) {
        this.rext4 = rext4;
    }

    public void setRext5(String rext5) {
        this.rext5 = rext5;
    }

    public void setRext6(String rext6) {
        this.rext6 = rext6;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    /**
     * setRostate accepts any int; OrderFreezReques carries the same rostate and roid pair.
     */
    public void setRostate(int rostate) {
        this.rostate = rostate;
    }


}
