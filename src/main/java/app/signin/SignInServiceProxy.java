/*
 * Client side of SignInService: packs the request and the callback object into a parcel and sends
 * it as transaction 12.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.ParcelCodec;
import app.ipc.RemoteProxy;

public final class SignInServiceProxy
  extends RemoteProxy
  implements SignInService
{
  SignInServiceProxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }
  
  public final void signIn(AccountResponse response, SignInCallbacks callbacks)
    throws RemoteException
  {
    Parcel data = newRequestParcel();
    // Parcel data is read back sequentially, so response-then-callbacks is the layout of
    // transaction 12's arguments.
    ParcelCodec.writeParcelable(data, response);
    ParcelCodec.writeInterface(data, callbacks);
    // The reply parcel is recycled at once because nothing is read from it.
    transact(12, data).recycle();
  }
}
