/*
 * Wraps an IBinder and an interface descriptor. Subclasses build each call with obtainParcel and
 * send it with transact.
 */
package internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calling side of a Binder interface.
 */
public abstract class RemoteProxy {
	
	private final IBinder remote;
	private final String descriptor;
	
	protected RemoteProxy(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}
	
	/**
	 * A new call parcel that starts with the interface token.
	 */
	protected final Parcel obtainParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}
	
	/**
	 * Sends the call and throws the exception that the answer carries, if any. Both parcels are
	 * recycled.
	 */
	protected final void transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Flags 0 makes the call wait for the reply. The data parcel is recycled afterwards,
			// so callers must not use it again.
			remote.transact(code, data, reply, 0);
			reply.readException();
		}
		finally {
			data.recycle();
			reply.recycle();
		}
	}
	
}
