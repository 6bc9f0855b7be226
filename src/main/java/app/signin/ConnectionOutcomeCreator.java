/*
 * Parses a ConnectionOutcome from a safe parcel, handing the nested ConnectionResult and
 * ResolveAccountResponse to their own creators and skipping ids it does not know.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

public final class ConnectionOutcomeCreator
  implements Parcelable.Creator
{
  /**
   * Reads field 1 as the version, field 2 as the ConnectionResult and field 3 as the
   * ResolveAccountResponse. Any field the parcel lacks stays 0 or null.
   */
  public final Object createFromParcel(Parcel parcel)
  {
    // end is the position where this object's data stops; headers are read only up to it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ConnectionResult connectionResult = null;
    com.google.android.gms.common.internal.ResolveAccountResponse accountResponse = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      // The header holds both the field id used here and the field size that the readers and
      // skipUnknownField rely on.
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 2:
        // Each nested object is decoded by its own CREATOR from its length-delimited field.
        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
        break;
      case 3:
        accountResponse = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.internal.ResolveAccountResponse.CREATOR);
      }
    }
    // Fails when reading ran past end, so a bad field length surfaces here.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionOutcome(versionCode, connectionResult, accountResponse);
  }

  public final Object[] newArray(int size)
  {
    return new ConnectionOutcome[size];
  }
}
