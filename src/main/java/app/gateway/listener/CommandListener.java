/*
 * Declares four command callbacks: accepted, replied, failed, and done.
 */
package app.gateway.listener;

public interface CommandListener {
    void onAccept(String msg);

    void onDone();

    void onFailed(String msg);

    void onReply(String msg);

}
