/*
 * Immutable EventBus message telling whether deleting a password, card or fingerprint succeeded.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 删除密码/卡/指纹结果（EventBus）
 */
public class PwdDelEvent {
    private final boolean success;

    public PwdDelEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
