/*
 * The setup handler calls onError with a message, or onSuccess once the IP is set.
 */
package app.gateway.listener;

public interface DeviceResetListener {
    public void onError(String msg);

    void onSuccess();

}
