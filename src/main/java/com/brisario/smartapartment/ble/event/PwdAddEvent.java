/*
 * Immutable EventBus message with the outcome of adding a password, card or fingerprint. The
 * two-argument constructor stores num as "", for results that carry no slot number in the lock.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 添加密码/卡/指纹结果（EventBus）：TYPE_MM, TYPE_KA, TYPE_ZW；成功时带锁内编号
 */
public class PwdAddEvent {
    private final boolean success;
    private final String addType;
    private final String num;

    public PwdAddEvent(boolean success, String addType) {
        this(success, addType, "");
    }

    public PwdAddEvent(boolean success, String addType, String num) {
        this.success = success;
        this.addType = addType;
        this.num = num;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAddType() {
        return addType;
    }

    public String getNum() {
        return num;
    }
}
