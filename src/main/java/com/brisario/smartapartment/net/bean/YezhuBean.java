/*
 * Holds one record with the same fields as YezhuAddRequest plus addtime and mid, each a public
 * field with a getter and setter. The two classes share no base type, so converting one into the
 * other means copying the fields one by one.
 */
package com.brisario.smartapartment.net.bean;

public class YezhuBean {
    /**
     * addtime is a String, and nothing here parses or checks its format.
     */
    public String addtime;
    public String did;
    public String gid;
    public String remark;
    public String mid;
    public String dmname;
    /**
     * The three flags are ints and start at 0 until they are set.
     */
    public int openflag;
    public int recordflag;
    public int orderflag;
    public String account;

    public String getAccount() {
        return account;
    }

    public String getAddtime() {
        return addtime;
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


    public String getMid() {
        return mid;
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

    public void setAddtime(String addtime) {
        this.addtime = addtime;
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

    public void setMid(String mid) {
        this.mid = mid;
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
