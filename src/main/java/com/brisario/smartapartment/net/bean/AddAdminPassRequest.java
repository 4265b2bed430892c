/*
 * Request body for adding an administrator password to a device, holding the device id, the
 * password text and the administrator it is bound to, each with plain accessors.
 */
package com.brisario.smartapartment.net.bean;

public class AddAdminPassRequest {
    public String did; //设备did
    public String bindcontext; //绑定密码
    public String bindnum; //绑定密码的管理员

    public String getBindcontext() {
        return bindcontext;
    }

    public String getBindnum() {
        return bindnum;
    }

    public String getDid() {
        return did;
    }

    public void setBindcontext(String bindcontext) {
        this.bindcontext = bindcontext;
    }

    public void setBindnum(String bindnum) {
        this.bindnum = bindnum;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
