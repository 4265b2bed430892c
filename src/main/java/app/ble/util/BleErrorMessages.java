/*
 * Maps a BLE error code to a user-facing message from a table rebuilt on every call. A code that
 * is unknown, or mapped to an empty string such as "DEV_NULL", gets the generic retry message
 * instead.
 */
package app.ble.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class BleErrorMessages {

    public static String getErrorMessage(String errorCode) {
        Map<String, String> errors = new HashMap<>();
        errors.put("BLE_NO_SUPPER", "手机不支持蓝牙");
        errors.put("BLE_MAC_ERROR", "");
        errors.put("DEV_NO_SCAN", "未扫描到蓝牙");
        errors.put("DEV_NO_CONNECT", "");
        errors.put("DEV_NULL", "");
        errors.put("GATT_NULL", "");
        errors.put("SERVICE_NO_FIND", "");
        errors.put("CONNECT_ERROR", "连接失败,请检查设备是否开机\n\n多次连接失败请重启手机蓝牙再重试");
        errors.put("WRITR_FAIL", "");

        String message = errors.get(errorCode);
        if(TextUtils.isEmpty(message)){
            message = "\n\n多次连接失败请重启手机蓝牙再重试";
        }

        return message;
    }
}
