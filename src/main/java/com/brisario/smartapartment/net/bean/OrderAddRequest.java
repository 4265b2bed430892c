/*
 * Request body built field by field through setters. Unset ints stay 0 and unset references stay
 * null, so an unset sendpassflag or btauthflag means not 1. gid and did pick the room. Its times
 * omit seconds, unlike OrderUpdateRequest, so the two cannot share a formatter.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

/**
 * 添加订单请求: the room, the main tenant, co-tenants (mateinfo, a JSON list of Tenant, "" for
 * none), rent, times ("yyyy-MM-dd HH:mm"), whether the tenant's password is sent to the lock
 * (sendpassflag 1) and Bluetooth opening is allowed (btauthflag 1), and for P01 the public locks
 * the tenant may open.
 */
public class OrderAddRequest {
    public String did;
    public String gid;
    public int price;
    public String account;
    public String name;
    public String idcard;
    public String starttime;
    public String endtime;
    /**
     * With one co-tenant this is a JSON array holding one Tenant object; with none it is "", not
     * an empty array.
     */
    public String mateinfo;
    public int sendpassflag;
    public int btauthflag;
    /**
     * Stored as passed; left null when setPublist is never called.
     */
    public List<String> publist;

    public void setDid(String did) {
        this.did = did;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setMateinfo(String mateinfo) {
        this.mateinfo = mateinfo;
    }

    public void setSendpassflag(int sendpassflag) {
        this.sendpassflag = sendpassflag;
    }

    public void setBtauthflag(int btauthflag) {
        this.btauthflag = btauthflag;
    }

    public void setPublist(List<String> publist) {
        this.publist = publist;
    }
}
