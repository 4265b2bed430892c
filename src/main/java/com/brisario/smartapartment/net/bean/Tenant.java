/*
 * Holds one tenant's name, account, idcard, mid and mdnum in public String fields with a getter
 * and setter for each. An instance is built either from three values or by copying another Tenant.
 */
package com.brisario.smartapartment.net.bean;

/***
 * 租客
 *
 */
public class Tenant {

    public String name;  //租客
    public String account;   //账号
    public String idcard; //租客ID号
    public String mid; //租客ID
    public String mdnum; //租客识别码
    public String getAccount() {
        return account;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getMdnum() {
        return mdnum;
    }

    public String getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setMdnum(String mdnum) {
        this.mdnum = mdnum;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * The three-value constructor leaves mid and mdnum null. Set them afterwards with setMid and
     * setMdnum when they are needed.
     */
    public Tenant(String name, String account,String idcard) {
       this.name=name;
       this.account=account;
       this.idcard=idcard;
    }

    /**
     * Copies all five fields through the source's getters. Strings are immutable, so a later
     * setter on either object does not change the other. A null tenant throws
     * NullPointerException.
     */
    public Tenant(Tenant tenant){
        this.name=tenant.getName();
        this.account=tenant.getAccount();
        this.idcard=tenant.getIdcard();
        this.mid =tenant.getMid();
        this.mdnum=tenant.getMdnum();
    }
}
