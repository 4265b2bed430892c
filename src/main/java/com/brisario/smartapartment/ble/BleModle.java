/*
 * Interface each BLE model implements so that BleManager can give it connection results and
 * received data with its work code, and can ask it for its scan callback.
 */
package com.brisario.smartapartment.ble;

import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

public interface BleModle {
    //连接成功
    public void onConnectSuccess();
    //连接失败
    public void onConnectFail(int errCode);
    //scan监听
    public BleScanCallback<BleDevice> getBleScanCallback();
    //收到蓝牙数据
    public void onDataAccept(String workCode, String strParam, byte[] data);
}
