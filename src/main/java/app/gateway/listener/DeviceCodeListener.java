package app.gateway.listener;

/**
 * Callback of a password added to a lock: its failure, a key error that asks for a reset, or the
 * lock's number for the added password.
 */
public interface DeviceCodeListener {
    public void onError(String errorMsg);

    public void onReset();

    public void onAdded(String msg);

}
