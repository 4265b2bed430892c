/*
 * Declares an error callback with a message and a retry signal.
 */
package app.gateway.listener;

public interface ErrorListener {
    public void onError(String msg);

    public void onRetry();

}
