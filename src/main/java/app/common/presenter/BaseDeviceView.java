/*
 * Declares the two calls a device screen receives: an error message and a ready signal.
 */
package app.common.presenter;

public interface BaseDeviceView {

    public void showError(String msg);

    public void onReady();

}
