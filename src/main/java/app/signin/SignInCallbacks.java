/*
 * Declares the six callbacks through which a remote sign-in service reports results.
 * SignInCallbacksStub maps incoming Binder transaction codes onto them, and SignInServiceProxy
 * passes an instance with each signIn request.
 */
package app.signin;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract interface SignInCallbacks
  extends IInterface
{
  public abstract void onAccountResolved(ConnectionOutcome outcome);
  
  public abstract void onConnected(ConnectionResult connectionResult, AuthResult authResult);
  
  public abstract void onDisconnected(Status status);
  
  public abstract void onScopesLoaded(ScopesResult scopesResult);
  
  public abstract void onSignedIn(Status status, GoogleSignInAccount account);
  
  public abstract void onSignedOut(Status status);
}
