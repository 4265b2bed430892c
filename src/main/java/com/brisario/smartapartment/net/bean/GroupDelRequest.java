/*
 * Request body for deleting group gid, carrying the admin password used for verification.
 */
package com.brisario.smartapartment.net.bean;

public class GroupDelRequest {

    public String gid;        // 分组编号
    public String mpassword;  // 分组管理员密码（用于验证）

    /**
     * Both parameters are String, so swapping them would still compile.
     */
    public GroupDelRequest(String gid, String mpassword) {
        this.gid = gid;
        this.mpassword = mpassword;
    }

    public String getGid() {
        return gid;
    }

    public String getMpassword() {
        return mpassword;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setMpassword(String mpassword) {
        this.mpassword = mpassword;
    }
}
