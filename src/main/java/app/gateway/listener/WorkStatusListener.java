/*
 * Declares start, finish-with-message, success and timeout callbacks.
 */
package app.gateway.listener;

public interface WorkStatusListener {

    void onStart();

    void onFinish(String msg);

    void onSuccess();

    void onTimeout();
}
