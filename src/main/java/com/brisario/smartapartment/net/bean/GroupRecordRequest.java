/*
 * Bundles a gid with pageNum and pageSize for a paged query; the constructor takes all three, and
 * the setters can change them later.
 */
package com.brisario.smartapartment.net.bean;

public class GroupRecordRequest {
    public String gid;
    public int pageNum;
    public int pageSize;

    /**
     * No range check is made, so zero or negative page values are stored as given.
     */
    public GroupRecordRequest(String gid, int pageNum, int pageSize) {
        this.gid = gid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public String getGid() {
        return gid;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
