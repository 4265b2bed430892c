/*
 * Request for sending a code, holding the receiver's phone number and a code type, plus the group
 * name and sender account that only the four-argument constructor fills.
 */
package com.brisario.smartapartment.net.bean;

public class CodeSendRequest {
    public String codeaccount; //接收人手机号
    public String codetype;
    public String gname;//群名称
    public String oldaccount; //发送人
    /**
     * Values meant for codetype, TYPE_REGIST "1", TYPE_FORGET "2" and TYPE_TRANSFER "3", although
     * the field itself accepts any string.
     */
    public static final String TYPE_REGIST = "1";
    public static final String TYPE_FORGET = "2";
    public static final String TYPE_TRANSFER = "3";

    /**
     * This form leaves gname and oldaccount null.
     */
    public CodeSendRequest(String codeaccount, String codetype) {
        this.codeaccount = codeaccount;
        this.codetype = codetype;
    }

    /**
     * Fills all four fields at once, which suits TYPE_TRANSFER because it carries the group name
     * and sending account alongside the receiver.
     */
    public CodeSendRequest(String codeaccount, String codetype, String gname, String oldaccount) {
        this.codeaccount = codeaccount;
        this.codetype = codetype;
        this.gname = gname;
        this.oldaccount = oldaccount;
    }
    public String getCodeaccount() {
        return codeaccount;
    }

    public String getCodetype() {
        return codetype;
    }

    public String getGname() {
        return gname;
    }

    public String getOldaccount() {
        return oldaccount;
    }

    public void setCodeaccount(String codeaccount) {
        this.codeaccount = codeaccount;
    }

    public void setCodetype(String codetype) {
        this.codetype = codetype;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setOldaccount(String oldaccount) {
        this.oldaccount = oldaccount;
    }
}
