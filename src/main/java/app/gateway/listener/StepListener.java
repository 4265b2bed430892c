/*
 * Declares first, skip, next-with-message and last step callbacks.
 */
package app.gateway.listener;

public interface StepListener {
    void onFirst();

    void onSkip();

    void onNext(String msg);

    void onLast();
}
