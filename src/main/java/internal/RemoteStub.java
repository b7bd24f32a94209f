/*
 * Server half of a Binder interface: the constructor registers this object under its descriptor,
 * and each incoming call has its interface token checked before dispatchTransaction, written by
 * subclasses, reads the arguments and writes the reply.
 */
package internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving side of a Binder interface: each call must carry the interface token, and is then
 * handed to dispatchTransaction.
 */
public abstract class RemoteStub extends Binder implements IInterface {
	
	protected RemoteStub(String descriptor) {
		// Makes queryLocalInterface return this object for the descriptor, so a caller in the same
		// process gets it directly instead of a proxy.
		attachInterface(this, descriptor);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		// Throws SecurityException when the token is another interface's.
		data.enforceInterface(getInterfaceDescriptor());
		return dispatchTransaction(code, data, reply, flags);
	}
	
	/**
	 * Reads the call's arguments from data and writes the answer to reply. False for an unknown
	 * code.
	 */
	protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
	
}
