/*
 * Client-side IAidlInvoke that sends a DataBuffer and an optional callback binder to the remote in
 * one one-way transaction.
 */
package app.push.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class InvokeProxy implements IAidlInvoke {

	public IBinder remote;

	public InvokeProxy(IBinder remote) {
        this.remote = remote;
    }	
	
	@Override
	public final void invoke(DataBuffer dataBuffer, IAidlCallback listener) throws RemoteException {
		Parcel _data = Parcel.obtain();
        try {
        	_data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
        	// Flag 1 precedes a parcelled DataBuffer; flag 0 marks null.
        	if (dataBuffer!=null) {
				_data.writeInt(1);
            	dataBuffer.writeToParcel(_data, 0);
			} else {
				_data.writeInt(0);
			}
        	IBinder iBinder;
        	// A null listener writes a null binder, so the remote gets no callback to reply
        	// through.
        	if(listener != null)	iBinder = listener.asBinder(); else iBinder = null;
            _data.writeStrongBinder(iBinder);
            // Transaction code 2 is one-way with no reply; a false status means the remote did not
            // handle it.
            boolean _status = remote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
            // Unhandled transaction: hand the call to the default implementation, if any
            if (!_status && AidlInvokeStub.getDefaultImpl() != null) {
                // Falls back to the static defaultImpl with the original arguments, only when one
                // is set.
                AidlInvokeStub.getDefaultImpl().invoke(dataBuffer, listener);
                return;
            }
        } finally {
        	_data.recycle();
        }
	}

	@Override
	public final IBinder asBinder() {
		return remote;
	}
	
	public static IAidlInvoke defaultImpl;
}
