/*
 * Describes one area as an int id, an areacode, an areaname and a pareacode, with a getter and
 * setter for each.
 */
package com.brisario.smartapartment.net.bean;

public class AreaBean {
    public int id;
    public String areacode;
    public String areaname;
    /**
     * pareacode is plain text, and nothing here checks that it matches any areacode.
     */
    public String pareacode;

    public String getAreacode() {
        return areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public int getId() {
        return id;
    }

    public String getPareacode() {
        return pareacode;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPareacode(String pareacode) {
        this.pareacode = pareacode;
    }
}
