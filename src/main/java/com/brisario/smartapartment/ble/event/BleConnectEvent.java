/*
 * Immutable EventBus message for a Bluetooth connection state. The one-argument constructor stores
 * "" as the error code for states that carry none.
 */
package com.brisario.smartapartment.ble.event;

/**
 * 蓝牙连接状态（EventBus）：ON_CONNECT_REDY, ON_CONNECT_SUCCESS, ON_DISCONNECT, ON_KEY_ERROR,
 * ON_NOFIND；断开时带错误码
 */
public class BleConnectEvent {
    private final String code;
    private final String errorCode;

    public BleConnectEvent(String code) {
        this(code, "");
    }

    public BleConnectEvent(String code, String errorCode) {
        this.code = code;
        this.errorCode = errorCode;
    }

    public String getCode() {
        return code;
    }
}
