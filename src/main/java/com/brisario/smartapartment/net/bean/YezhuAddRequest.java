/*
 * Gathers did, gid, account, dmname and remark with three int flags for one add request. There is
 * no constructor, so each String starts null and each flag starts at 0 until its setter runs.
 */
package com.brisario.smartapartment.net.bean;

public class YezhuAddRequest {
    public String did;
    public String gid;
    public String account;
    public String dmname;
    public String remark;
    /**
     * openflag, recordflag and orderflag are ints, not booleans, and nothing here limits their
     * range. YezhuBean has the same three flags.
     */
    public int openflag;
    public int recordflag;
    public int orderflag;

    public String getAccount() {
        return account;
    }

    public String getDid() {
        return did;
    }

    public String getDmname() {
        return dmname;
    }

    public String getGid() {
        return gid;
    }

    public int getOpenflag() {
        return openflag;
    }

    public int getOrderflag() {
        return orderflag;
    }

    public int getRecordflag() {
        return recordflag;
    }

    public String getRemark() {
        return remark;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDmname(String dmname) {
        this.dmname = dmname;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setOpenflag(int openflag) {
        this.openflag = openflag;
    }

    public void setOrderflag(int orderflag) {
        this.orderflag = orderflag;
    }

    public void setRecordflag(int recordflag) {
        this.recordflag = recordflag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
