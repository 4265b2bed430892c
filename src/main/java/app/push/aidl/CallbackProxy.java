/*
 * Client-side IAidlCallback that marshals call into a one-way binder transaction on the remote
 * object.
 */
package app.push.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class CallbackProxy implements IAidlCallback {
	
	public IBinder remote;
	
	public CallbackProxy(IBinder remote) {
        this.remote = remote;
    }
	
	@Override
	public final IBinder asBinder() {
        return remote;
    }
	
	@Override
	public final void call(DataBuffer dataBuffer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLCallback");
            // The leading flag is 1 when a DataBuffer follows and 0 for null, so the receiver
            // knows whether to unparcel one.
            if ((dataBuffer!=null)) {
                _data.writeInt(1);
                dataBuffer.writeToParcel(_data, 0);
            }else{
                _data.writeInt(0);
            }
            // Code 1 is one-way with no reply parcel, so this returns without waiting; false means
            // the remote did not handle it.
            boolean _status = remote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
            // Unhandled transaction: hand the call to the default implementation, if any
            if (!_status && AidlCallbackStub.getDefaultImpl() != null) {
                AidlCallbackStub.getDefaultImpl().call(dataBuffer);
                return;
            }
        } finally {
            // The parcel is recycled on every exit path, including the fallback return and thrown
            // exceptions.
            _data.recycle();
        }
    }
	
	public static IAidlCallback defaultImpl;

}
