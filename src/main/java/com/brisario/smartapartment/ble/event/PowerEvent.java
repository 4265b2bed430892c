/*
 * Immutable EventBus message with the lock's battery level in percent.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 门锁电量（EventBus），百分比
 */
public class PowerEvent {
    private final int power;

    public PowerEvent(int power) {
        this.power = power;
    }

    public int getPower() {
        return power;
    }
}
