/*
 * Reads a ScopesResult back from a safe parcel, taking field 1 as the scope list and field 2 as
 * the token, within the bounds of the object header.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopesResultCreator
  implements Parcelable.Creator
{
  /**
   * A parcel without field 2 yields a null token, so the resulting ScopesResult reports
   * Status.RESULT_CANCELED.
   */
  public final Object createFromParcel(Parcel parcel) {
    ArrayList<String> scopes = null;
    // end marks where this object's fields stop; anything beyond it belongs to following data.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String token = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // Unknown ids are skipped by size, so parcels with extra fields remain readable.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        // scopes stays null if the parcel has no field 1.
        scopes = SafeParcelReader.createStringList(parcel, header);
        break;
      case 2:
        token = SafeParcelReader.createString(parcel, header);
      }
    }
    // Throws if the last field overran end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ScopesResult(scopes, token);
  }

  public final Object[] newArray(int size)
  {
    return new ScopesResult[size];
  }
}
