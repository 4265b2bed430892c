/*
 * Read-only record as parsed from the server. Its fields are public and the class offers only
 * getters.
 */
package com.brisario.smartapartment.net.bean;

/**
 * One operation record of a device: who (mname), when (rtime), what (rcontentid, rcontent) and the
 * "#"-separated notes that name each operation code.
 */
public class DevRecordOpr {
    public String mname;
    public String rtime;
    public String rcontent;
    public String rcontentid;
    /**
     * note1 to note4 keep the server's "#"-separated text unchanged; splitting it into code names
     * is left to the caller.
     */
    public String note1;
    public String note2;
    public String note3;
    public String note4;

    public String getMname() {
        return mname;
    }

    public String getRtime() {
        return rtime;
    }

    public String getRcontent() {
        return rcontent;
    }

    public String getRcontentid() {
        return rcontentid;
    }

    public String getNote1() {
        return note1;
    }

    public String getNote2() {
        return note2;
    }

    public String getNote3() {
        return note3;
    }

    public String getNote4() {
        return note4;
    }
}
