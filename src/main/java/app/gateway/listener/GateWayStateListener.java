/*
 * Declares OTA refused or enabled, error, per-command result and ready callbacks.
 */
package app.gateway.listener;

public interface GateWayStateListener {
    void onOtaRefused();

    void onOtaEnabled();

    void onError(String msg);

    void onCommandResult(String work, String msg);

    void onReady();

}
