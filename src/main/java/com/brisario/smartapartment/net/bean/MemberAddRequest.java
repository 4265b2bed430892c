/*
 * Request body filled through setters. type picks the role, gid the apartment, and dstarttime and
 * dendtime the member's period.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 添加公寓成员请求: type 1 管理员, 2 前台, 3 保洁; priority 是以#分隔的权限id.
 */
public class MemberAddRequest {

    public int type;
    public String gid;
    public String gmname;
    public String account;
    public String remark;
    public String dstarttime;
    public String dendtime;
    /**
     * For example, permissions "01" and "02" chosen together are sent as "01#02".
     */
    public String priority;

    public void setType(int type) {
        this.type = type;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public void setDstarttime(String dstarttime) {
        this.dstarttime = dstarttime;
    }

    public void setDendtime(String dendtime) {
        this.dendtime = dendtime;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
