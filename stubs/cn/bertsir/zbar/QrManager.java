package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.bertsir.zbar.Qr.ScanResult;

/**
 * Stand-in for the zBar scanner's QrManager (not served by Maven Central). There is no camera on
 * the host, so a scan reads the content the host placed in front of it instead:
 * {@code QrManager.getInstance().setScanContent(text)} (the one member added for the host). A scan
 * started with startScan ends when content is there: before or after startScan, whichever comes
 * last, the content is taken (used once) and handed to the callback's onScanSuccess, posted to the
 * main thread (under Robolectric: idle the main looper). A scan with no content yet waits; a new
 * startScan replaces a waiting one.
 */
public class QrManager {

    private static final QrManager INSTANCE = new QrManager();

    private String content;
    private OnScanResultCallback waiting;

    public interface OnScanResultCallback {
        void onScanSuccess(ScanResult result);
    }

    public static QrManager getInstance() {
        return INSTANCE;
    }

    /** The look of the scan screen; there is no scan screen here, so it has no effect. */
    public QrManager init(QrConfig config) {
        return this;
    }

    public synchronized void startScan(Activity activity, OnScanResultCallback callback) {
        waiting = callback;
        deliver();
    }

    /** Places a code's text in front of the scanner (the host's side of the camera). */
    public synchronized void setScanContent(String content) {
        this.content = content;
        deliver();
    }

    private void deliver() {
        if (waiting == null || content == null) {
            return;
        }
        final OnScanResultCallback callback = waiting;
        final ScanResult result = new ScanResult(content);
        waiting = null;
        content = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onScanSuccess(result);
            }
        });
    }
}
