/*
 * Declares a single callback with no arguments.
 */
package app.gateway.listener;

public interface TaskListener {

    void onTask();

}
