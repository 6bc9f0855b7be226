package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.accounts.AccountRequest;
import app.safeparcel.SafeParcelReader;

public final class AccountResponseCreator
  implements Parcelable.Creator
{
  /**
   * Reads field 1 as the version and field 2 as the AccountRequest, up to the object's end. Absent
   * fields stay 0 or null.
   */
  public final Object createFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.y(parcel);
    int versionCode = 0;
    AccountRequest request = null;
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
        request = SafeParcelReader.e(parcel, header, AccountRequest.CREATOR);
      }
    }
    SafeParcelReader.k(parcel, end);
    return new AccountResponse(versionCode, request);
  }

  public final Object[] newArray(int size)
  {
    return new AccountResponse[size];
  }
}
