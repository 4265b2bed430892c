package app.gateway.listener;

public interface GateWayStateListener {
    void onConnected();

    void onDisconnected();

    void onError(String msg);

    void onCommandResult(String work, String msg);

    void onReady();

}
