/*
 * Holds one administrator password entry as two strings, bindcontent and bindnum, with getters and
 * setters and no validation.
 */
package com.brisario.smartapartment.net.bean;

public class AdminPass {
    public String bindcontent;
    public String bindnum;

    public String getBindcontent() {
        return bindcontent;
    }

    public String getBindnum() {
        return bindnum;
    }

    public void setBindcontent(String bindcontent) {
        this.bindcontent = bindcontent;
    }

    public void setBindnum(String bindnum) {
        this.bindnum = bindnum;
    }
}
