/*
 * The gateway handlers send connection failures to onMessage, failed steps to onReset, and the
 * session code to onUpgraded.
 */
package app.gateway.listener;

public interface GateWayCallback {

    void onMessage(String msg);

    void onReset();

    void onUpgraded(String code);
}
