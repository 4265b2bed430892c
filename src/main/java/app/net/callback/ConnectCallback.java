/*
 * Base subscriber for the dispatcher: subclasses override only the events they need, since each
 * hook defaults to doing nothing, and the key names it for enabling.
 */
package app.net.callback;

/**
 * 连接状态回调
 */
public abstract class ConnectCallback {
    public String key;

    public ConnectCallback(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    //连接成功
    public void onConnectSuccess() {
    }

    //连接失败
    public void onConnectFail(String msg) {
    }

    //处理消息
    public void onHandleMsg(String msgid, byte[] data) {
    }

    //写超时
    public void onWriteTimeout() {
    }

    //发送失败
    public void onSendFail(String msg) {}
}
