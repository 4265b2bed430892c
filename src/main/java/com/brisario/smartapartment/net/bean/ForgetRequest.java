/*
 * Request body set once by the constructor. The class does no encryption, so callers pass the
 * password already encrypted.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 找回密码请求: the phone, the SMS code sent to it and the new encrypted password.
 */
public class ForgetRequest {

    public String mphone;     // 手机号
    public String code;       // 短信验证码
    public String mpassword;  // 新密码（加密后）

    public ForgetRequest(String mphone, String code, String mpassword) {
        this.mphone = mphone;
        this.code = code;
        this.mpassword = mpassword;
    }
}
