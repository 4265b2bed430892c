package app.gateway.listener;

/**
 * Callback for device code changes; names reflect the events only, the handlers give them meaning.
 */
public interface DeviceCodeListener {
    public void onChange(String errorMsg);

    public void onReset();

    public void onFail(String msg);

}
