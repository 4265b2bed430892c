/*
 * Wraps an Android BluetoothDevice together with an int state and a devType String, all three set
 * together by the only constructor.
 */
package com.brisario.smartapartment.net.bean;

import android.bluetooth.BluetoothDevice;

public class MyBleDevice {
    /**
     * 蓝牙锁状态
     */
    public int state;
    /**
     * 蓝牙设备
     */
    public BluetoothDevice bleDevice;

    /**
     * 蓝牙锁类型
     */
    public String devType;


    /**
     * Parameters come in the order state, type, device, while the fields are assigned in a
     * different order; the parameter devTyp ends up in devType.
     */
    public MyBleDevice(int state,String devTyp, BluetoothDevice bleDevice) {
        this.state = state;
        this.bleDevice = bleDevice;
        this.devType=devTyp;
    }

    public BluetoothDevice getBleDevice() {
        return bleDevice;
    }

    public String getDevType() {
        return devType;
    }

    public int getState() {
        return state;
    }

    public void setBleDevice(BluetoothDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public void setState(int state) {
        this.state = state;
    }
}
