/*
 * Carries the outcome of an auth step, a result code and an optional Intent, as a safe parcel that
 * is also a Play services Result. getStatus reduces the code to success or cancel, and
 * AuthResultCreator reverses writeToParcel.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Status;

public final class AuthResult extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<AuthResult> CREATOR = new AuthResultCreator();
  private final int versionCode;
  private int resultCode;
  private Intent intent;
  
  /**
   * Used by AuthResultCreator to restore all three fields as they were parcelled.
   */
  AuthResult(int versionCode, int resultCode, Intent intent)
  {
    this.versionCode = versionCode;
    this.resultCode = resultCode;
    this.intent = intent;
  }
  
  /**
   * Traced through the chained constructors, the no-arg instance ends up with version 2, result
   * code 0 and no intent, so getStatus reports success.
   */
  public AuthResult()
  {
    this(0, null);
  }
  
  private AuthResult(int code, Intent intent)
  {
    this(2, 0, null);
  }

  /**
   * Only a result code of 0 maps to Status.RESULT_SUCCESS. Any other code gives
   * Status.RESULT_CANCELED.
   */
  public final Status getStatus()
  {
    if (resultCode == 0) {
      return Status.RESULT_SUCCESS;
    }
    return Status.RESULT_CANCELED;
  }
  
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // Ids 1 to 3 line up with AuthResultCreator's cases. A null intent is omitted and reads back
    // as null.
    SafeParcelWriter.writeInt(parcel, 1, versionCode);
    SafeParcelWriter.writeInt(parcel, 2, resultCode);
    SafeParcelWriter.writeParcelable(parcel, 3, intent, flags, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
}
