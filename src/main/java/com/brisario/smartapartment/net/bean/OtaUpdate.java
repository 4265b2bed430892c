/*
 * Holds bthardver, btsoftver, btuptime and bturl as Strings plus an int id, each public with a
 * getter and setter. bthardver and btsoftver stay text, so no comparison between values is made
 * here, and bturl is stored without any parsing or check.
 */
package com.brisario.smartapartment.net.bean;

public class OtaUpdate {

    public String bthardver;
    public String btsoftver;
    public String btuptime;
    public String bturl;
    public int id;

    public String getBthardver() {
        return bthardver;
    }

    public String getBtsoftver() {
        return btsoftver;
    }

    public String getBtuptime() {
        return btuptime;
    }

    public String getBturl() {
        return bturl;
    }

    public int getId() {
        return id;
    }

    public void setBthardver(String bthardver) {
        this.bthardver = bthardver;
    }

    public void setBtsoftver(String btsoftver) {
        this.btsoftver = btsoftver;
    }

    public void setBtuptime(String btuptime) {
        this.btuptime = btuptime;
    }

    public void setBturl(String bturl) {
        this.bturl = bturl;
    }

    public void setId(int id) {
        this.id = id;
    }
}
