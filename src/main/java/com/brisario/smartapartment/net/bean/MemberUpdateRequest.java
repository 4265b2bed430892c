/*
 * Request body filled through setters. id is an int that picks the member record, unlike the
 * String ids in most other requests.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 修改公寓成员请求; priority 为空时保留原权限.
 */
public class MemberUpdateRequest {

    public int id;
    public String gmname;
    public String remark;
    public String dstarttime;
    public String dendtime;
    /**
     * Leaving this empty keeps the member's permissions; "01#02" would replace them with those
     * two.
     */
    public String priority;

    public void setId(int id) {
        this.id = id;
    }

    public void setGmname(String gmname) {
        this.gmname = gmname;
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
