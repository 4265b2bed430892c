/*
 * Turns an IBinder into an IAidlInvoke: a local object matching the descriptor is returned
 * directly, and any other binder is wrapped in an InvokeProxy.
 */
package app.push.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AidlInvokeStub extends Binder implements IAidlInvoke {

	public static IAidlInvoke getDefaultImpl() {
		return InvokeProxy.defaultImpl;
	}
	
	public static IAidlInvoke asInterface(IBinder obj) {
		// A null binder yields null rather than a proxy.
		if(obj == null)
			return null;
		IInterface iin = obj.queryLocalInterface("cn.asus.push.IAIDLInvoke");
		if (((iin != null)) && (iin instanceof IAidlInvoke)) {
	        return ((IAidlInvoke) iin);
	    }
	    return new InvokeProxy(obj);
	}
}
