/*
 * Carries a did with the version strings dhardver and dsoftver, and the constructor sets all
 * three.
 */
package com.brisario.smartapartment.net.bean;

public class UpDateVersionRequest {
    public String did ;
    public String dhardver;
    public String dsoftver;

    /**
     * Arguments go in the order did, dhardver, dsoftver. Both versions are Strings, so passing
     * them in swapped order still compiles and goes unnoticed.
     */
    public UpDateVersionRequest(String did, String dhardver, String dsoftver) {
        this.did = did;
        this.dhardver = dhardver;
        this.dsoftver = dsoftver;
    }

    public String getDhardver() {
        return dhardver;
    }

    public String getDid() {
        return did;
    }

    public String getDsoftver() {
        return dsoftver;
    }

    public void setDhardver(String dhardver) {
        this.dhardver = dhardver;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDsoftver(String dsoftver) {
        this.dsoftver = dsoftver;
    }
}
