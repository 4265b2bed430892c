/*
 * Request body with an apartment's id and its new name, phone and address, all set once by the
 * constructor.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 修改公寓信息请求.
 */
public class GroupUpdateRequest {

    public String gid;
    public String gname;
    public String gphone;
    public String gaddress; // 省市区#详细地址

    public GroupUpdateRequest(String gid, String gname, String gphone, String gaddress) {
        this.gid = gid;
        this.gname = gname;
        this.gphone = gphone;
        this.gaddress = gaddress;
    }
}
