/*
 * Carries roid and an int rostate, the same two names and types that OrderitemBean holds; both
 * stay unset until their setters run.
 */
package com.brisario.smartapartment.net.bean;

public class OrderFreezReques {

    public int rostate;
    public String roid;

    public String getRoid() {
        return roid;
    }

    public int getRostate() {
        return rostate;
    }

    public void setRoid(String roid) {
        this.roid = roid;
    }

    public void setRostate(int rostate) {
        this.rostate = rostate;
    }
}
