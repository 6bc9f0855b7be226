/*
 * Declares the remote sign-in call, which takes an account request plus callbacks for the results.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface SignInService
  extends IInterface
{
  public abstract void signIn(AccountResponse response, SignInCallbacks callbacks)
    throws RemoteException;
}
