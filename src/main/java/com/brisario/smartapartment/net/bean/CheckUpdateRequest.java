/*
 * Request body with the app's version name, set once by the constructor.
 */
package com.brisario.smartapartment.net.bean;

/**
 * 检查更新请求: the app's current version name.
 */
public class CheckUpdateRequest {

    public String aversion;

    public CheckUpdateRequest(String aversion) {
        this.aversion = aversion;
    }
}
