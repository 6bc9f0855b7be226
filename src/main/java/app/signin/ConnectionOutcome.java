/*
 * Pairs a ConnectionResult with a ResolveAccountResponse for transfer as a safe parcel. It is the
 * payload SignInCallbacksStub passes to onAccountResolved, and ConnectionOutcomeCreator reads back
 * the three fields writeToParcel emits.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionOutcome extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<ConnectionOutcome> CREATOR = new ConnectionOutcomeCreator();
  private final int versionCode;
  private final ConnectionResult connectionResult;
  private final com.google.android.gms.common.internal.ResolveAccountResponse accountResponse;
  
  /**
   * Full constructor, used by ConnectionOutcomeCreator; it keeps both parcelled objects as given.
   */
  ConnectionOutcome(int versionCode, ConnectionResult connectionResult, com.google.android.gms.common.internal.ResolveAccountResponse accountResponse)
  {
    this.versionCode = versionCode;
    this.connectionResult = connectionResult;
    this.accountResponse = accountResponse;
  }
  
  private ConnectionOutcome(ConnectionResult connectionResult, com.google.android.gms.common.internal.ResolveAccountResponse accountResponse)
  {
    this(1, connectionResult, null);
  }
  
  /**
   * An instance built here holds version 1, a ConnectionResult with code INTERNAL_ERROR and no
   * resolution, and a null account response.
   */
  public ConnectionOutcome(int status)
  {
    this(new ConnectionResult(ConnectionResult.INTERNAL_ERROR, null), null);
  }
  
  public final ConnectionResult getConnectionResult()
  {
    return connectionResult;
  }
  
  /**
   * May be null, as for an instance built by the int constructor or parsed from a parcel without
   * field 3.
   */
  public final com.google.android.gms.common.internal.ResolveAccountResponse getAccountResponse()
  {
    return accountResponse;
  }
  
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    // Null objects are left out of the parcel, so the reader sees them as absent and keeps null.
    SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, accountResponse, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
