/*
 * Declares step, integer progress, info text and done callbacks.
 */
package app.gateway.listener;

public interface SetupStepListener {

    void onStep();

    void onProgress(int pro);

    void onInfo(String msg);

    void onDone();

}
