/*
 * Request body filled through setters. A field never set stays null, which is different from the
 * "" that means all.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 昨日统计请求: the apartment and room ids ("" for all).
 */
public class GetYesterdayStatisticsRequest {
    public String gid;
    public String did;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
