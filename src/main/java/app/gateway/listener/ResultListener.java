/*
 * Declares reset, deleted-with-message and error callbacks.
 */
package app.gateway.listener;

public interface ResultListener {

    void onReset();

    void onDeleted(String msg);

    void onError(String msg);
}
