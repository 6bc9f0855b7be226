package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionOutcomeCreator
  implements Parcelable.Creator
{
  /**
   * Reads field 1 as the version, field 2 as the ConnectionResult and field 3 as the l_2 value.
   * Any field the parcel lacks stays 0 or null.
   */
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.y(parcel);
    ConnectionResult connectionResult = null;
    com.google.android.gms.common.internal.l_2 accountResponse = null;
    int versionCode = 0;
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
        connectionResult = SafeParcelReader.e(parcel, header, ConnectionResult.CREATOR);
        break;
      case 3:
        accountResponse = SafeParcelReader.e(parcel, header, com.google.android.gms.common.internal.l_2.CREATOR);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new ConnectionOutcome(versionCode, connectionResult, accountResponse);
  }

  public final Object[] newArray(int size)
  {
    return new ConnectionOutcome[size];
  }
}
