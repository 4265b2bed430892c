/*
 * Carries cardname, cardno, gid and an int type, built with the default constructor and filled
 * through setters or the public fields; type defaults to 0 and the Strings to null.
 */
package com.brisario.smartapartment.net.bean;

public class MamgerCardRequest {
    public String cardname;
    public String cardno;
    public String gid;
    public int type;

    public String getCardname() {
        return cardname;
    }

    public String getCardno() {
        return cardno;
    }

    public String getGid() {
        return gid;
    }

    public int getType() {
        return type;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * Any int is accepted; nothing limits type to a known set.
     */
    public void setType(int type) {
        this.type = type;
    }
}
