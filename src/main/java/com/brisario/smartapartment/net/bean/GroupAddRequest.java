/*
 * Request body for creating a group from a name, an address and a phone number.
 */
package com.brisario.smartapartment.net.bean;

public class GroupAddRequest {

    public String gname;     // 分组名称
    public String gaddress;  // 分组地址
    public String gphone;    // 分组联系电话

    /**
     * The argument order is gname, gphone, gaddress, which differs from the field order. All three
     * are String, so swapped arguments compile silently and send the wrong data.
     */
    public GroupAddRequest(String gname, String gphone, String gaddress) {
        this.gaddress = gaddress;
        this.gname = gname;
        this.gphone = gphone;
    }

    public String getGaddress() {
        return gaddress;
    }

    public String getGname() {
        return gname;
    }

    public String getGphone() {
        return gphone;
    }

    public void setGaddress(String gaddress) {
        this.gaddress = gaddress;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public void setGphone(String gphone) {
        this.gphone = gphone;
    }
}
