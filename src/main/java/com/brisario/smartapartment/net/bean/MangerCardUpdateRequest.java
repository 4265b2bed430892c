/*
 * Pairs an int id with a new cardname; this is the only constructor, so both must be supplied at
 * creation, though the setters can change them afterward.
 */
package com.brisario.smartapartment.net.bean;

public class MangerCardUpdateRequest {

    public int id;
    public String cardname;

    public MangerCardUpdateRequest(int id, String cardname) {
        this.id = id;
        this.cardname = cardname;
    }

    public String getCardname() {
        return cardname;
    }

    public int getId() {
        return id;
    }

    public void setCardname(String cardname) {
        this.cardname = cardname;
    }

    public void setId(int id) {
        this.id = id;
    }
}
