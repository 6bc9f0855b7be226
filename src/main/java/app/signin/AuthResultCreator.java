/*
 * Rebuilds an AuthResult from a safe parcel, and any missing field keeps 0 or null. For example, a
 * parcel holding only field 1 yields result code 0 and so a success status.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthResultCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    // end bounds the loop to this object's bytes within the parcel.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    int resultCode = 0;
    Intent intent = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // Skips unknown field ids by their encoded size, so later fields stay readable.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 2:
        resultCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 3:
        intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
      }
    }
    // Throws when the reads overran end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AuthResult(versionCode, resultCode, intent);
  }

  public final Object[] newArray(int size)
  {
    return new AuthResult[size];
  }
}
