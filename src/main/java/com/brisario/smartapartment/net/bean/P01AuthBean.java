/*
 * Holds one authorization record as public fields with matching getters and setters. No method
 * validates, converts or links the values, so whatever a caller or a JSON mapper stores in a field
 * is returned unchanged.
 */
package com.brisario.smartapartment.net.bean;

public class P01AuthBean {
    /**
     * This is an int, so an instance whose id was never set reads 0 rather than null; every other
     * field starts null.
     */
    public int id;
    public String did;
    public String mrole;
    public String mdtype;
    public String mdnum;
    /**
     * dstart, dend, dcycletype and dcycletime are kept as raw strings; no format, and no ordering
     * between them, is checked here.
     */
    public String dstart;
    public String dend;
    public String dcycletype;
    public String dcycletime;

    public String getDcycletime() {
        return dcycletime;
    }

    public String getDcycletype() {
        return dcycletype;
    }

    public String getDend() {
        return dend;
    }

    public String getDid() {
        return did;
    }

    public String getDstart() {
        return dstart;
    }

    public int getId() {
        return id;
    }

    public String getMdnum() {
        return mdnum;
    }

    public String getMdtype() {
        return mdtype;
    }

    public String getMrole() {
        return mrole;
    }

    public void setDcycletime(String dcycletime) {
        this.dcycletime = dcycletime;
    }

    public void setDcycletype(String dcycletype) {
        this.dcycletype = dcycletype;
    }

    public void setDend(String dend) {
        this.dend = dend;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDstart(String dstart) {
        this.dstart = dstart;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMdnum(String mdnum) {
        this.mdnum = mdnum;
    }

    public void setMdtype(String mdtype) {
        this.mdtype = mdtype;
    }

    public void setMrole(String mrole) {
        this.mrole = mrole;
    }
}
