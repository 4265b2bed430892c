/*
 * Publishes the BLE connection state as a Boolean: the listener sets true on connect and false on
 * disconnect. It registers that listener with the application object only while the LiveData has
 * active observers, and clears it when the last observer goes inactive.
 */
package app.ble.state;

import android.arch.lifecycle.LiveData;
import android.support.annotation.MainThread;

import shared.logging.core.Logger;

import com.brisario.smartapartment.MyApplication;

/**
 * Boolean LiveData that follows the BLE state callbacks registered with the application.
 */
public class BleStateLiveData extends LiveData<Boolean> {

    public static BleStateLiveData instance;
    public BleStateListener listener = new BleStateListener(){

        @Override
        public void onConnected() {
            // setValue must run on the main thread, so the application has to deliver these
            // callbacks there.
            setValue(true);
        }

        @Override
        public void onDisconnected() {
            setValue(false);
        }

    };

    @Override
    public void onActive() {
        Logger.log("======BleStateLiveData开始");
        // Replaces whatever BLE callback the application held before, so only this listener is
        // notified while observed.
        MyApplication.getInstance().setBleCallback(listener);
    }

    @Override
    public void onInactive() {
        Logger.log("======BleStateLiveData.休息");
        MyApplication.getInstance().clearBleCallback();
    }

    @MainThread
    public static BleStateLiveData getInstance(){

        // This is a lazy singleton with no locking; @MainThread marks the one thread expected to
        // call it.
        if(instance == null){
            instance = new BleStateLiveData();
        }
        return instance;
    }

    public interface BleStateListener{

        void onConnected();
        void onDisconnected();
    }
}
