/*
 * Carries a password and its validtime as two Strings with getters and setters; validtime is kept
 * as text, not parsed into a time.
 */
package com.brisario.smartapartment.net.bean;

public class InstantPass {
    public String password;
    public String validtime;

    public String getPassword() {
        return password;
    }

    public String getValidtime() {
        return validtime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setValidtime(String validtime) {
        this.validtime = validtime;
    }
}
