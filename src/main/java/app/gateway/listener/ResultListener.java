package app.gateway.listener;

public interface ResultListener {

    void onOk();

    void onFail(String msg);

    void onMessage(String msg);
}
