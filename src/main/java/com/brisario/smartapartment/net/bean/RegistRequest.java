/*
 * Request body set once by the constructor, with the same fields as ForgetRequest. Callers encrypt
 * the password before building it.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 注册请求: the phone, the SMS code sent to it and the encrypted password.
 */
public class RegistRequest {

    public String mphone;     // 手机号
    public String code;       // 短信验证码
    public String mpassword;  // 密码（加密后）

    public RegistRequest(String mphone, String code, String mpassword) {
        this.mphone = mphone;
        this.code = code;
        this.mpassword = mpassword;
    }
}
