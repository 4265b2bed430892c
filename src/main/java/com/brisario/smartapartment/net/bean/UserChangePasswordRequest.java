/*
 * Request body set once by the constructor. Both passwords are stored as passed, so the caller
 * encrypts them, and mid names the member.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 修改密码请求: the member id, the old and the new password (both encrypted).
 */
public class UserChangePasswordRequest {

    public String mid;          // 用户编号
    public String oldpassword;  // 原密码（加密后）
    public String newpassword;  // 新密码（加密后）

    public UserChangePasswordRequest(String mid, String oldpassword, String newpassword) {
        this.mid = mid;
        this.oldpassword = oldpassword;
        this.newpassword = newpassword;
    }
}
