/*
 * Request body naming the apartment and the member role to list.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 获取公寓成员列表请求: type 1 管理员, 2 前台, 3 保洁.
 */
public class GetMemberListRequest {

    public String gid;
    public int type;

    public GetMemberListRequest(String gid, int type) {
        this.gid = gid;
        this.type = type;
    }
}
