/*
 * Holds a list of scope strings and a token as a safe-parcelled Result, where a present token
 * means success.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Status;

import java.util.List;

public final class ScopesResult extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<ScopesResult> CREATOR = new ScopesResultCreator();
  private final List<String> scopes;
  private final String token;
  
  public ScopesResult(List<String> scopes, String token)
  {
    this.scopes = scopes;
    this.token = token;
  }
  
  /**
   * The scopes list plays no part here: an empty list with a token still succeeds, while a null
   * token fails even when scopes are present.
   */
  public final Status getStatus()
  {
    if (token != null) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_CANCELED;
  }
  
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // Ids 1 and 2 match ScopesResultCreator. With writeNull false, a null list or token is omitted
    // and reads back as null.
    SafeParcelWriter.writeStringList(parcel, 1, scopes, false);
    SafeParcelWriter.writeString(parcel, 2, token, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
