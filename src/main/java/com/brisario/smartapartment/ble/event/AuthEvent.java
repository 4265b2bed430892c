/*
 * Immutable EventBus message with the outcome of granting or removing a lock authorization. type
 * holds one of the two constants below, and userId names the user it concerns.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 授权结果（EventBus）：授权或删除授权，是否成功，用户编号
 */
public class AuthEvent {
    /**
     * Listeners compare getType() against these strings.
     */
    public static final String AUTH_SUCCESS = "AUTH_SUCCESS";
    public static final String AUTH_DEL_SUCCESS = "AUTH_DEL_SUCCESS";

    private final String type;
    private final boolean success;
    private final int userId;

    public AuthEvent(String type, boolean success, int userId) {
        this.type = type;
        this.success = success;
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getUserId() {
        return userId;
    }
}
