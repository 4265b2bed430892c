/*
 * Bridges the Nordic DFU library to a three-callback listener. The start waits until listener, MAC
 * and package are all present, and every library event passes through the single progressListener
 * object, which turns it into progress, success or failure.
 */
package app.ble.lock;

import com.brisario.smartapartment.MyApplication;
import com.brisario.smartapartment.blea.duf.DfuService;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * P01门锁固件升级会话
 * <p>
 * Holds the lock's MAC and the firmware package (the downloaded file, passed in as the session
 * "password"). Once both a listener and the package are set (the MAC before the package), the DFU
 * transfer of that package to the lock starts; progress, success and failure go to the listener.
 * close() stops listening.
 */
public class LockSession {
    public String mac;
    public String password;
    public SessionListener listener;

    public interface SessionListener {
        void onProgress(int bytesSent, int bytesTotal);

        void onFailure();

        void onSuccess();
    }

    /**
     * Registered in startUpdate and removed in close; each callback checks listener, so events
     * that arrive while it is null are dropped.
     */
    public final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
                                      int currentPart, int partsTotal) {
            if (listener != null) {
                // Passes the percentage as bytesSent with a total of 100, so at 42 percent a
                // listener gets 42 of 100, not byte counts.
                listener.onProgress(percent, 100);
            }
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            if (listener != null) {
                listener.onFailure();
            }
        }

        // An abort and an error both report as onFailure; the error code and message are not
        // passed on.
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            if (listener != null) {
                listener.onFailure();
            }
        }
    };

    /**
     * Starts nothing, so it has to run before the later of setPassword and setSessionListener.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPassword(String password) {
        this.password = password;
        startUpdate();
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
        startUpdate();
    }

    private void startUpdate() {
        // Any call that finds all three set starts a fresh transfer and registers the progress
        // listener again, so a second setPassword or setSessionListener starts a second one.
        if (listener == null || mac == null || password == null) {
            return;
        }
        DfuServiceListenerHelper.registerProgressListener(MyApplication.getInstance(), progressListener);
        // setZip takes the password string as the firmware package's file path; the DfuService
        // class carries out the transfer to the device at mac.
        new DfuServiceInitiator(mac)
                .setKeepBond(false)
                .setZip(password)
                .start(MyApplication.getInstance(), DfuService.class);
    }

    public void close() {
        // Only stops delivery of events; it doesn't abort a transfer that is still running.
        DfuServiceListenerHelper.unregisterProgressListener(MyApplication.getInstance(), progressListener);
    }
}
