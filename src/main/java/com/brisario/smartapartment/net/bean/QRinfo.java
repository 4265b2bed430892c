/*
 * Holds three strings, qrtype, dfactorydate and dmac, with public fields plus getters and setters.
 * It has only the implicit no-argument constructor, so every field starts null.
 */
package com.brisario.smartapartment.net.bean;

public class QRinfo {
    public String qrtype;
    public String dfactorydate;
    public String dmac;

    public String getDfactorydate() {
        return dfactorydate;
    }

    public String getDmac() {
        return dmac;
    }

    public String getQrtype() {
        return qrtype;
    }

    public void setDfactorydate(String dfactorydate) {
        this.dfactorydate = dfactorydate;
    }

    public void setDmac(String dmac) {
        this.dmac = dmac;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }
}
