/*
 * Request body for unbinding device did from gwid, with an optional dtype.
 */
package com.brisario.smartapartment.net.bean;

public class GatewayUnBindLockRequest {

    public String gwid;
    public String did;
    public String dtype;

    public String getDid() {
        return did;
    }

    public String getGwid() {
        return gwid;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }

    public GatewayUnBindLockRequest(String gwid, String did, String dtype) {
        this.gwid = gwid;
        this.did = did;
        this.dtype = dtype;
    }

    /**
     * Leaves dtype null. dtype has no accessor, so it is set only through the three-argument
     * constructor or the public field.
     */
    public GatewayUnBindLockRequest(String gwid, String did) {
        this.gwid = gwid;
        this.did = did;
    }
}
