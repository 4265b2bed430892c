/*
 * Request body set once by the constructor. The password is stored as passed, so callers encrypt
 * it first.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 登录请求: the account (phone), the login type and the encrypted password.
 */
public class LoginRequest {

    public String maccount;   // 账号（手机号）
    public int mtype;         // 登录类型
    public String mpassword;  // 密码（加密后）

    public LoginRequest(String maccount, int mtype, String mpassword) {
        this.maccount = maccount;
        this.mtype = mtype;
        this.mpassword = mpassword;
    }
}
