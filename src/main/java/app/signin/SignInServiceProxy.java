package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.BaseProxy;
import app.binder.ParcelCodec;

public final class SignInServiceProxy
  extends BaseProxy
  implements SignInService
{
  SignInServiceProxy(IBinder binder)
  {
    // The descriptor must match the remote service's interface name.
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }
  
  public final void signIn(AccountResponse response, SignInCallbacks callbacks)
    throws RemoteException
  {
    // The payload order, response then callback binder, is what the receiver reads for code 12.
    Parcel data = obtainData();
    ParcelCodec.writeParcelable(data, response);
    ParcelCodec.writeInterface(data, callbacks);
    sendTransaction(12, data);
  }
}
