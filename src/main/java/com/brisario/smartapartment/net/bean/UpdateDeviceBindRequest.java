/*
 * Pairs an int id with a new bindnote, both set by the constructor. The two fields have the same
 * names and types as fields in TenantPwd.
 */
package com.brisario.smartapartment.net.bean;

public class UpdateDeviceBindRequest {
    public int id;
    public String bindnote;

    public UpdateDeviceBindRequest(int id, String bindnote) {
        this.id = id;
        this.bindnote = bindnote;
    }

    public String getBindnote() {
        return bindnote;
    }

    public int getId() {
        return id;
    }

    public void setBindnote(String bindnote) {
        this.bindnote = bindnote;
    }

    public void setId(int id) {
        this.id = id;
    }
}
