/*
 * Holds connection-event subscribers by key and fans each event out to those whose key is also in
 * the enabled set. A subscriber must be registered and then enabled to receive anything; disable
 * mutes it without dropping it. Delivery follows HashMap order, not registration order.
 */
package app.net.callback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 事件分发
 */
public class CallbackDispatcher {
    /**
     * Keyed by getKey, so a second callback registered under the same key replaces the first.
     */
    public HashMap<String, ConnectCallback> callbacks;
    /**
     * Independent of callbacks: removing a callback leaves its key enabled, so a later callback
     * under that key receives events at once.
     */
    public Set<String> enabledKeys;

    public CallbackDispatcher() {
        callbacks = new HashMap();
        enabledKeys = new HashSet<>();
    }

    //发布者绑定订阅者（类似于register）
    public void register(ConnectCallback callback) {
        callbacks.put(callback.getKey(), callback);
    }

    //发布者解绑订阅者
    public void unregister(ConnectCallback callback) {
        if (callbacks.containsKey(callback.getKey()))
            callbacks.remove(callback.getKey());
    }

    public void remove(String key) {
        if (callbacks.containsKey(key))
            callbacks.remove(key);
    }

    //响应onSend失败消息
    public void notifySendFail(String msg) {
        // Handlers must not register or unregister during a notify, since changing the map
        // mid-iteration makes HashMap throw ConcurrentModificationException.
        for (String key : callbacks.keySet()) {
            if (enabledKeys.contains(key))
                callbacks.get(key).onSendFail(msg);
            else
                log("=====sendFail onStop key" + key);
        }
    }

    public void enable(String key) {
        enabledKeys.add(key);
    }

    public void disable(String key) {
        enabledKeys.remove(key);
    }

    //响应connect成功消息
    public void notifyConnectSuccess() {
        for (String key : callbacks.keySet()) {
            // Only logs, so it has no effect on delivery.
            for (String currCallBackList : enabledKeys) {
                log("=====currCallBackList  key" + currCallBackList);
            }
            if (enabledKeys.contains(key))
                callbacks.get(key).onConnectSuccess();
            else
                log("=====connectSuccess onStop key" + key);
        }
    }

    //响应writeTimeOut消息
    public void notifyWriteTimeout() {
        for (String key : callbacks.keySet()) {
            if (enabledKeys.contains(key))
                callbacks.get(key).onWriteTimeout();
            else
                log("=====writeTimeOut onStop key" + key);
        }
    }

    //响应connect失败消息
    public void notifyConnectFail(String msg) {
        for (String key : callbacks.keySet()) {
            if (enabledKeys.contains(key))
                callbacks.get(key).onConnectFail( msg);
            else
                log("=====connectFail onStop key" + key);
        }
    }

    //响应handleMsg消息
    public void notifyMessage(String msgidA, byte[] content) {
        for (String key : callbacks.keySet()) {
            if (enabledKeys.contains(key))
                callbacks.get(key).onHandleMsg(msgidA, content);
            else
                log("=====handleMsg onStop key" + key);
        }
    }

    /**
     * Empty body, so skipped-key messages are discarded.
     */
    public final void log(String message) {
    }
}
