/*
 * Request body built field by field through setters, like OrderAddRequest but keyed by roid
 * instead of gid and did. Its times carry seconds. Unset ints stay 0, so an unset flag means not
 * 1.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

/**
 * 修改订单请求: the order (roid) with its new rent, main tenant, co-tenants (mateinfo, a JSON
 * list of Tenant, "" for none), times ("yyyy-MM-dd HH:mm:ss"), flags and, for P01, public locks.
 */
public class OrderUpdateRequest {
    /**
     * roid alone picks the order to change; the room is not sent again.
     */
    public String roid;
    public int price;
    public String account;
    public String name;
    public String idcard;
    public String starttime;
    public String endtime;
    public String mateinfo;
    public int sendpassflag;
    public int btauthflag;
    /**
     * Stored as passed; left null when setPublist is never called.
     */
    public List<String> publist;

    public void setRoid(String roid) {
        this.roid = roid;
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
