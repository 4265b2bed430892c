/*
 * Holds one card's record: name, number, gid, and add and delete times as Strings, plus an int id
 * and cardstatus, each public with a getter and setter. The times stay as text and are not parsed,
 * and carddeltime is an ordinary field that a caller may leave null.
 */
package com.brisario.smartapartment.net.bean;

public class MangerCard {
    public String cardaddtime;
    public String carddeltime;
    public String cardname;
    public String cardno;
    /**
     * cardstatus is an int, so an unset record reads 0; the class gives no meaning to any value.
     */
    public int cardstatus;
    public String gid;
    public int id;

    public String getCardaddtime() {
        return cardaddtime;
    }

    public String getCarddeltime() {
        return carddeltime;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCardno() {
        return cardno;
    }

    public int getCardstatus() {
        return cardstatus;
    }

    public String getGid() {
        return gid;
    }

    public int getId() {
        return id;
    }

    public void setCardaddtime(String cardaddtime) {
        this.cardaddtime = cardaddtime;
    }

    public void setCarddeltime(String carddeltime) {
        this.carddeltime = carddeltime;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setCardstatus(int cardstatus) {
        this.cardstatus = cardstatus;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setId(int id) {
        this.id = id;
    }
}
