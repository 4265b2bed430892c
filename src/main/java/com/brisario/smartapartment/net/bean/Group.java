/*
 * One group record: ids, name, image, address, phone, a star-rating string, role and priority
 * strings, and two counts, each with plain accessors.
 */
package com.brisario.smartapartment.net.bean;

public class Group {
    public String gid;
    public String mid;
    public String gname;
    public String gimg;
    public String gaddress;
    public String gphone;
    /**
     * dhotelkey is a string, so any star value arrives unparsed.
     */
    public String dhotelkey;//星级信息

    /**
     * roleid and priority are compared as plain strings. Their value sets overlap, since both
     * include ADMIN and USER, so a check must test the intended field.
     */
    public String roleid;  // ADMIN 管理员分组 USER 普通用户分组 PUBLICADMIN 公共管理员分组 PUBLICUSER 公共用户分组
    public String priority;// ADMIN 超级管理员 USER 普通用户 NORMAL 用户

    /**
     * gpubcount and gpricount read 0 when absent, and nothing here ties them to the size of any
     * list.
     */
    public int gpubcount;
    public int gpricount;

    public String getDhotelkey() {
        return dhotelkey;
    }

    public String getGaddress() {
        return gaddress;
    }

    public String getGid() {
        return gid;
    }

    public String getGimg() {
        return gimg;
    }

    public String getGname() {
        return gname;
    }

    public String getGphone() {
        return gphone;
    }

    public int getGpricount() {
        return gpricount;
    }

    public int getGpubcount() {
        return gpubcount;
    }

    public String getMid() {
        return mid;
    }

    public String getPriority() {
        return priority;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setDhotelkey(String dhotelkey) {
        this.dhotelkey = dhotelkey;
    }

    public void setGaddress(String gaddress) {
        this.gaddress = gaddress;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGimg(String gimg) {
        this.gimg = gimg;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGphone(String gphone) {
        this.gphone = gphone;
    }

    public void setGpricount(int gpricount) {
        this.gpricount = gpricount;
    }

    public void setGpubcount(int gpubcount) {
        this.gpubcount = gpubcount;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
}
