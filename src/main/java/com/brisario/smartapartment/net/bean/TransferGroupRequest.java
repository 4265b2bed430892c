/*
 * Bundles a gid, an account and a code for a single request. The constructor sets all three, and
 * the setters can change them later.
 */
package com.brisario.smartapartment.net.bean;

public class TransferGroupRequest {
    public String gid;
    public String account;
    public String code;

    /**
     * There is no no-argument constructor, so every instance must be created with all three
     * values, even if some are null.
     */
    public TransferGroupRequest(String gid, String account, String code) {
        this.gid = gid;
        this.account = account;
        this.code = code;
    }

    public String getAccount() {
        return account;
    }

    public String getCode() {
        return code;
    }

    public String getGid() {
        return gid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
