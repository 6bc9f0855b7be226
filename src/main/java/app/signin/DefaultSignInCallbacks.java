/*
 * Makes five of the six SignInCallbacks methods final no-ops, so a subclass implements only
 * onAccountResolved. SignInCallbacksStub still decodes and acknowledges every other call.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public abstract class DefaultSignInCallbacks extends SignInCallbacksStub
{
    @Override
    public final void onSignedOut(Status status)
    {
    }

    @Override
    public final void onScopesLoaded(ScopesResult result)
    {
    }

    @Override
    public final void onDisconnected(Status status)
    {
    }

    @Override
    public final void onConnected(ConnectionResult result, AuthResult response)
    {
    }

    @Override
    public final void onSignedIn(Status status, GoogleSignInAccount account)
    {
    }
}
