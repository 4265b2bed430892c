/*
 * Pairs two lists, updateauth of TenantAuth and updaterentpass of RuzhuPwd, with getters and
 * setters, and either list stays null until set and is stored as the reference passed.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class AuthAndRentBean {
    public List<TenantAuth> updateauth;
    public List<RuzhuPwd> updaterentpass;

    public List<TenantAuth> getUpdateauth() {
        return updateauth;
    }

    public List<RuzhuPwd> getUpdaterentpass() {
        return updaterentpass;
    }

    public void setUpdateauth(List<TenantAuth> updateauth) {
        this.updateauth = updateauth;
    }

    public void setUpdaterentpass(List<RuzhuPwd> updaterentpass) {
        this.updaterentpass = updaterentpass;
    }
}
