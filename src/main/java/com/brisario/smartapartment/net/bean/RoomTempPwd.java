/*
 * Describes one temporary password of a lock: the password text, its type, validity window, loop
 * type and creation time. All are strings except the int id. Nothing converts the timestamp
 * strings or checks that the start comes before the end.
 */
package com.brisario.smartapartment.net.bean;

public class RoomTempPwd {
    /**
     * Reads 0 until set, since only the implicit no-argument constructor exists.
     */
    public int id;//密码的序列号
    public String did;//锁did
    public String dpass;//密码
    public String dpasstype;//密码类型
    public String dpassstart;//密码授权开始时间，时间戳
    public String dpassend;//密码授权结束时间，时间戳
    /**
     * Stored as the raw code string. The listed values 0 to 3 are not enforced, so any other
     * string passes through unchanged.
     */
    public String dlooptype;//密码循环周期类型：0-周期循环，1-定期循环，2-（采集时）无规律，3-长期有效
    public String daddtime;//密码添加时间，时间戳

    public String getDaddtime() {
        return daddtime;
    }

    public String getDid() {
        return did;
    }

    public String getDlooptype() {
        return dlooptype;
    }

    public String getDpass() {
        return dpass;
    }

    public String getDpassend() {
        return dpassend;
    }

    public String getDpassstart() {
        return dpassstart;
    }

    public String getDpasstype() {
        return dpasstype;
    }

    public int getId() {
        return id;
    }

    public void setDaddtime(String daddtime) {
        this.daddtime = daddtime;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDlooptype(String dlooptype) {
        this.dlooptype = dlooptype;
    }

    public void setDpass(String dpass) {
        this.dpass = dpass;
    }

    public void setDpassend(String dpassend) {
        this.dpassend = dpassend;
    }

    public void setDpassstart(String dpassstart) {
        this.dpassstart = dpassstart;
    }

    public void setDpasstype(String dpasstype) {
        this.dpasstype = dpasstype;
    }

    public void setId(int id) {
        this.id = id;
    }
}
