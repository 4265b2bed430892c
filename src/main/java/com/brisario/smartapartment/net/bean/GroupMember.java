/*
 * One member of a group. It holds the gid and mid link fields, who added the member and when, role
 * and priority strings, account, phone, email, a display name, a validity window, a head image
 * path and a join remark. It is Serializable, with public fields, plain accessors and no
 * validation.
 */
package com.brisario.smartapartment.net.bean;

import java.io.Serializable;

public class GroupMember implements Serializable{

    /**
     * id is the only int field and reads 0 until set.
     */
    public int id;
    public String gid;
    public String mid;
    public String addmid;          // 授权人ID
    /**
     * roleid and priority name a plain user differently (USER versus NORMAL), so string checks
     * must use each field's own value set.
     */
    public String roleid;          // USER 普通用户 ADMIN 管理员
    public String priority;        // NORMAL 普通用户 ADMIN 管理员
    public String addtime;         // 授权时间
    public String maccount;        // 用户账号
    /**
     * mphone and memail have no format check, and either may be null.
     */
    public String mphone;
    public String memail;
    public String gmname;          // 组成员标识名称
    /**
     * gmstarttime and gmendtime are raw strings. Nothing here checks that the start comes before
     * the end, or that the member is currently inside the window.
     */
    public String gmstarttime;     // 有效期开始时间
    public String gmendtime;       // 有效期结束时间

    public String mappheadimgurl;      // 用户相片的路径
    public String remark;              // 加入时留言

    public String getAddmid() {
        return addmid;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getGid() {
        return gid;
    }

    public String getGmendtime() {
        return gmendtime;
    }

    public String getGmname() {
        return gmname;
    }

    public String getGmstarttime() {
        return gmstarttime;
    }

    public int getId() {
        return id;
    }

    public String getMaccount() {
        return maccount;
    }

    public String getMappheadimgurl() {
        return mappheadimgurl;
    }

    public String getMemail() {
        return memail;
    }

    public String getMid() {
        return mid;
    }

    public String getMphone() {
        return mphone;
    }

    public String getPriority() {
        return priority;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setAddmid(String addmid) {
        this.addmid = addmid;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGmendtime(String gmendtime) {
        this.gmendtime = gmendtime;
    }

    public void setGmname(String gmname) {
        this.gmname = gmname;
    }

    public void setGmstarttime(String gmstarttime) {
        this.gmstarttime = gmstarttime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMaccount(String maccount) {
        this.maccount = maccount;
    }

    public void setMappheadimgurl(String mappheadimgurl) {
        this.mappheadimgurl = mappheadimgurl;
    }

    public void setMemail(String memail) {
        this.memail = memail;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
}
