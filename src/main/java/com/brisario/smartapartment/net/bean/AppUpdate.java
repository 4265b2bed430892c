/*
 * Data holder for an app update record, with strings aurl, aname, acontent, aversion, atype,
 * auptime, aupflag and tid plus an int id, each with a getter and setter. Values are kept as
 * given, so aversion and auptime stay text and any comparison or parsing is left to the caller.
 */
package com.brisario.smartapartment.net.bean;

public class AppUpdate {
   public String aurl;
   public String aname;
   public String acontent;
   public String aversion;
   public String atype;
   public String auptime;
   public String aupflag;
   /**
    * id is the only primitive field, so it reads as 0 when unset while the strings read as null.
    */
   public int id;
   public String tid;

    public String getAcontent() {
        return acontent;
    }

    public String getAname() {
        return aname;
    }

    public String getAtype() {
        return atype;
    }

    public String getAupflag() {
        return aupflag;
    }

    public String getAuptime() {
        return auptime;
    }

    public String getAurl() {
        return aurl;
    }

    public String getAversion() {
        return aversion;
    }

    public int getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public void setAcontent(String acontent) {
        this.acontent = acontent;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setAupflag(String aupflag) {
        this.aupflag = aupflag;
    }

    public void setAuptime(String auptime) {
        this.auptime = auptime;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public void setAversion(String aversion) {
        this.aversion = aversion;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
