/*
 * Server side of a Binder interface: onTransact checks the interface token for user transaction
 * codes, lets Binder handle system codes, and passes anything unhandled to dispatchTransaction,
 * which a subclass overrides and which returns false here.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

@SuppressWarnings("unused")
public class RemoteStub extends Binder implements IInterface {

	@Override
	public final boolean onTransact(int code, Parcel request, Parcel result, int flags)
	throws RemoteException {
		boolean isSuccess;

		// Codes above the user range are system transactions handled by Binder
		if (code > LAST_CALL_TRANSACTION) {
			isSuccess = super.onTransact(code, request, result, flags);
		} else {
			// Throws SecurityException when the request's token differs from this stub's
			// descriptor, so dispatchTransaction only sees user requests for this interface.
			request.enforceInterface(getInterfaceDescriptor());
			isSuccess = false;
		}

		if (isSuccess) {
			return true;
		}

		return dispatchTransaction(code, request, result, flags);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	protected boolean dispatchTransaction(int code, Parcel request, Parcel result, int flags)
	throws RemoteException {
		return false;
	}

	protected RemoteStub(String descriptor) {
		// Makes queryLocalInterface in this process return this object for the descriptor, and
		// getInterfaceDescriptor return that descriptor.
		this.attachInterface(this, descriptor);
	}
}
