/*
 * Holds an int flag and the strings notify and pass, with accessors; flag reads 0 and the strings
 * null until set.
 */
package com.brisario.smartapartment.net.bean;

public class Auth {

    /**
     * flag : 验证是否为管理员
     */

    public int flag;
    public String notify;
    public String pass;

    public int getFlag() {
        return flag;
    }

    public String getNotify() {
        return notify;
    }

    public String getPass() {
        return pass;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
