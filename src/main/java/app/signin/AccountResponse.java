/*
 * Wraps a ResolveAccountRequest with a version number so it can cross a Binder call as a safe
 * parcel. AccountResponseCreator reads back the fields written here.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class AccountResponse extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<AccountResponse> CREATOR = new AccountResponseCreator();
  private final int versionCode;
  private final ResolveAccountRequest request;
  
  /**
   * Package-private so AccountResponseCreator can rebuild an instance with whatever version the
   * parcel held.
   */
  AccountResponse(int versionCode, ResolveAccountRequest account)
  {
    this.versionCode = versionCode;
    request = account;
  }
  
  public AccountResponse(ResolveAccountRequest account)
  {
    // Instances built from a bare request always carry version 1.
    this( 1, account );
  }
  
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // Field ids 1 and 2 must match the cases in AccountResponseCreator. With the trailing false, a
    // null request is left out, and the reader then keeps null.
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    SafeParcelWriter.writeParcelable(parcel, 2, request, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
