/*
 * A callback sent across binder that receives one DataBuffer, which may be null.
 */
package app.push.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public interface IAidlCallback extends IInterface {

	void call(DataBuffer dataBuffer) throws RemoteException;
}
