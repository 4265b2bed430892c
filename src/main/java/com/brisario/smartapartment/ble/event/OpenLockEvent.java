/*
 * Immutable EventBus message telling whether the lock was opened.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 开锁结果（EventBus）
 */
public class OpenLockEvent {
    private final boolean open;

    public OpenLockEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
