/*
 * Signals when a task starts and, with a message, when it fails; it declares no success method.
 */
package app.common.presenter;

public interface TaskCallback {
    void onTaskStart();
    void onTaskFailed(String error);
}
