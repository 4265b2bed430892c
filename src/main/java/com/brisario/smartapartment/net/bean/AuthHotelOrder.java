/*
 * Data holder for a hotel order record on a device, made of the strings hotelorderid, did, dpass,
 * dstart, dend, addtime, mdtype and prinum plus an int id. Every field has a getter and setter
 * that read or assign it directly with no checks.
 */
package com.brisario.smartapartment.net.bean;

public class AuthHotelOrder {

    public String addtime;
    /**
     * dend and dstart are plain strings, so neither their format nor their order relative to each
     * other is checked here.
     */
    public String dend;
    public String did;
    public String dpass;
    public String dstart;
    public String hotelorderid;
    /**
     * id is the only primitive, so it reads 0 when never set.
     */
    public int id;
    public String mdtype;
    public String prinum;

    public String getAddtime() {
        return addtime;
    }

    public String getDend() {
        return dend;
    }

    public String getDid() {
        return did;
    }

    public String getDpass() {
        return dpass;
    }

    public String getDstart() {
        return dstart;
    }

    public String getHotelorderid() {
        return hotelorderid;
    }

    public int getId() {
        return id;
    }

    public String getMdtype() {
        return mdtype;
    }

    public String getPrinum() {
        return prinum;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setDend(String dend) {
        this.dend = dend;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDpass(String dpass) {
        this.dpass = dpass;
    }

    public void setDstart(String dstart) {
        this.dstart = dstart;
    }

    public void setHotelorderid(String hotelorderid) {
        this.hotelorderid = hotelorderid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMdtype(String mdtype) {
        this.mdtype = mdtype;
    }

    public void setPrinum(String prinum) {
        this.prinum = prinum;
    }
}
