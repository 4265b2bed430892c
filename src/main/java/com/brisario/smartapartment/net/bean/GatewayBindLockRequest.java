/*
 * Request body that binds a list of lock MACs to one gwid. The setter stores the list reference,
 * so later changes to that list show through.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class GatewayBindLockRequest {

    public String gwid;
    public List<String> dmaclist;

    public List<String> getDmaclist() {
        return dmaclist;
    }

    public String getGwid() {
        return gwid;
    }

    public void setDmaclist(List<String> dmaclist) {
        this.dmaclist = dmaclist;
    }

    public void setGwid(String gwid) {
        this.gwid = gwid;
    }
}
