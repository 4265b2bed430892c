/*
 * Pairs a pname with a boolean isHas, and the constructor sets both.
 */
package com.brisario.smartapartment.net.bean;

public class YezhuPriority {
    public String pname;
    public boolean isHas;

    public YezhuPriority(String pname, boolean isHas) {
        this.isHas = isHas;
        this.pname = pname;
    }

    public String getPname() {
        return pname;
    }

    public boolean isHas() {
        return isHas;
    }

    /**
     * The name setHas pairs with isHas(), following the getter and setter form for a boolean
     * property.
     */
    public void setHas(boolean isHas) {
        this.isHas = isHas;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
