/*
 * Declares callbacks for a retry message, a retry, and giving up with a message.
 */
package app.gateway.listener;

public interface RetryListener {

    public void onRetryMessage(String msg);

    public void onRetry();

    public void onGiveUp(String msg);

}
