/*
 * Holds one password of a device with its id, type code, and start and end values. Every field is
 * public and mirrored by a getter and setter, with no checks or conversion.
 */
package com.brisario.smartapartment.net.bean;

public class RuzhuPwd {
    public int id;
    public String did; //设备did
    public String ppass; //密码
    /**
     * Only a plain string, so values outside the four listed are stored as given.
     */
    public String ptype; //密码类型 4-入住码 10-退房码 12-修改码 11-清房码
    public String pstart;//密码开始时间
    public String pend;//密码结束时间

    public String getDid() {
        return did;
    }

    public int getId() {
        return id;
    }

    public String getPend() {
        return pend;
    }

    public String getPpass() {
        return ppass;
    }

    public String getPstart() {
        return pstart;
    }

    public String getPtype() {
        return ptype;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPend(String pend) {
        this.pend = pend;
    }

    public void setPpass(String ppass) {
        this.ppass = ppass;
    }

    public void setPstart(String pstart) {
        this.pstart = pstart;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }
}
