/*
 * Has a constructor taking an address and bytes, and a sendData method taking an address, key and
 * bytes.
 */
package app.ble.util;

public class BleSender {

    public BleSender(String address, byte[] bytes) {}

    public void sendData(String address, String key, byte[] bytes) {}
}
