/*
 * Rebuilds an AccountResponse from a safe parcel by walking its fields, in whatever order they
 * arrive, until the object's end offset.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator
  implements Parcelable.Creator
{
  /**
   * Reads field 1 as the version and field 2 as the ResolveAccountRequest, up to the object's end.
   * Absent fields stay 0 or null.
   */
  public final Object createFromParcel(Parcel parcel)
  {
    // end is the parcel position where this object's fields stop, so the loop never reads into
    // data that follows it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    ResolveAccountRequest request = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // Unknown ids are skipped by their encoded size, so a parcel with extra fields still
        // parses.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 2:
        request = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
      }
    }
    // Throws when the reads ran past end, which points to a malformed field length.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AccountResponse(versionCode, request);
  }

  public final Object[] newArray(int size)
  {
    return new AccountResponse[size];
  }
}
