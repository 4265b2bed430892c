/*
 * Request body filled through setters. Set gid for a new ticket or tkid for an edit; the one left
 * unset stays null.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 安装人员工单请求: a new ticket carries gid, an edit carries tkid.
 */
public class WpAddRequest {

    public String gid;
    public String tkid;
    public String gmname;
    public String account;
    public String remark;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTkid(String tkid) {
        this.tkid = tkid;
    }

    public void setGmname(String gmname) {
        this.gmname = gmname;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
