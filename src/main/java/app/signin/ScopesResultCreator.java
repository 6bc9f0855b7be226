package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ScopesResultCreator
  implements Parcelable.Creator
{
  /**
   * A parcel without field 2 yields a null token, so the resulting ScopesResult reports Status.q.
   */
  public final Object createFromParcel(Parcel parcel) {
    ArrayList<String> scopes = null;
    int end = SafeParcelReader.y(parcel);
    String token = null;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.r(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        SafeParcelReader.x(parcel, header);
        break;
      case 1:
        scopes = SafeParcelReader.h(parcel, header);
        break;
      case 2:
        token = SafeParcelReader.f(parcel, header);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new ScopesResult(scopes, token);
  }

  public final Object[] newArray(int size)
  {
    return new ScopesResult[size];
  }
}
