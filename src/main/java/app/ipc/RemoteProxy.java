/*
 * Client side of a Binder interface: a subclass builds a request with newRequestParcel, writes its
 * arguments and sends it through transact, which returns the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("unused")
public class RemoteProxy implements IInterface {

	private final IBinder binder;
	private final String descriptor;

	/**
	 * Waits for the reply, as flags are 0. The request is always recycled. readException raises
	 * any exception the remote side wrote; on any failure the reply is recycled and the exception
	 * passes on, and otherwise the caller owns the reply and must recycle it.
	 */
	protected final Parcel transact(int code, Parcel parcel) throws RemoteException {
		Parcel result = Parcel.obtain();
		try {
			binder.transact(code, parcel, result, 0);
			result.readException();
		} catch (RuntimeException | RemoteException e) {
			result.recycle();
			throw e;
		} finally {
			parcel.recycle();
		}
		return result;
	}

	protected final Parcel newRequestParcel() {
		Parcel result = Parcel.obtain();
		// Written first so the stub's enforceInterface finds the matching descriptor.
		result.writeInterfaceToken(descriptor);
		return result;
	}

	protected RemoteProxy(IBinder binder, String descriptor) {
		this.binder = binder;
		this.descriptor = descriptor;
	}

	@Override
	public final IBinder asBinder() {
		return binder;
	}
}
