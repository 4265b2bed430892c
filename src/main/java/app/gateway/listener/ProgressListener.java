/*
 * Declares start, text update, complete and abort callbacks for progress.
 */
package app.gateway.listener;

public interface ProgressListener {

    public void onStart();

    public void onUpdate(String msg);

    public void onComplete();

    public void onAbort();
}
