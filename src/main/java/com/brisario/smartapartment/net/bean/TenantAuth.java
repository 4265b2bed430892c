/*
 * Carries one authorisation record with an id, did and mid plus role, start, end, cycle and type
 * settings, all as public fields with accessors. The two constants hold two-character codes named
 * for delete and freeze.
 */
package com.brisario.smartapartment.net.bean;

public class TenantAuth {

    /**
     * Compare against these codes with equals, since values built at run time need not be the same
     * String instance.
     */
    public static final String TYPE_DEL = "FF";
    public static final String TYPE_FREEZE = "FE";

    public int id;
    public String did;
    public String mid;
    /**
     * mdnum is an int here, while Tenant keeps a field of the same name as a String. Moving a
     * value between them needs Integer.parseInt or String.valueOf.
     */
    public int mdnum;
    public String mrole;
    /**
     * dstart, dend and the cycle fields stay as raw strings, and nothing here parses or checks
     * them.
     */
    public String dstart;
    public String dend;
    public String dcycletype;
    public String dcycletime;
    public String mdtype;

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

    public int getMdnum() {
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

    public void setMdnum(int mdnum) {
        this.mdnum = mdnum;
    }

    public void setMdtype(String mdtype) {
        this.mdtype = mdtype;
    }

    public void setMrole(String mrole) {
        this.mrole = mrole;
    }
}
