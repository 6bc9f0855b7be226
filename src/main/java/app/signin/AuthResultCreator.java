package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;

/**
 * Reads an AuthResult field by field up to the object's end. The ids here must match
 * AuthResult.writeToParcel: 1 version, 2 result code, 3 intent.
 */
public final class AuthResultCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.y(parcel);
    // Fields missing from the parcel keep these defaults: 0 for the numbers and null for the
    // intent.
    int versionCode = 0;
    int resultCode = 0;
    Intent intent = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.r(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        SafeParcelReader.x(parcel, header);
        break;
      case 1:
        versionCode = SafeParcelReader.t(parcel, header);
        break;
      case 2:
        resultCode = SafeParcelReader.t(parcel, header);
        break;
      case 3:
        intent = SafeParcelReader.e(parcel, header, Intent.CREATOR);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new AuthResult(versionCode, resultCode, intent);
  }

  public final Object[] newArray(int size)
  {
    return new AuthResult[size];
  }
}
