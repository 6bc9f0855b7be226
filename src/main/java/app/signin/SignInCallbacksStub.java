/*
 * Receives Binder transactions for the callback interface, decodes each argument in order from the
 * request parcel and calls the matching SignInCallbacks method.
 */
package app.signin;

import android.os.Parcel;

import app.binder.ParcelCodec;
import app.ipc.RemoteStub;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub
  extends RemoteStub
  implements SignInCallbacks
{
  public SignInCallbacksStub()
  {
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }
  
  /**
   * Transaction codes map to callbacks as follows: 3 onConnected, 4 onDisconnected, 6 onSignedOut,
   * 7 onSignedIn, 8 onAccountResolved, 9 onScopesLoaded.
   */
  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
    switch (code)
    {
    // Code 5 and any unlisted code return false without reading data or writing to reply.
    case 5: 
    default: 
      return false;
    case 3: 
      // Arguments are read in the order the caller wrote them; swapping the two reads would
      // misparse the parcel.
      onConnected(ParcelCodec.readParcelable(data, ConnectionResult.CREATOR), ParcelCodec.readParcelable(data, AuthResult.CREATOR));
      break;
    case 4: 
      onDisconnected(ParcelCodec.readParcelable(data, Status.CREATOR));
      break;
    case 6: 
      onSignedOut(ParcelCodec.readParcelable(data, Status.CREATOR));
      break;
    case 7: 
      onSignedIn(ParcelCodec.readParcelable(data, Status.CREATOR), ParcelCodec.readParcelable(data, GoogleSignInAccount.CREATOR));
      break;
    case 8: 
      onAccountResolved(ParcelCodec.readParcelable(data, ConnectionOutcome.CREATOR));
      break;
    case 9: 
      onScopesLoaded(ParcelCodec.readParcelable(data, ScopesResult.CREATOR));
    }
    // Every handled code reaches here after its callback returns, so the caller gets a reply
    // marked as having no exception.
    reply.writeNoException();
    return true;
  }
}
