/*
 * Writes nullable parcelables and binder interfaces into a Parcel. Each parcelable is preceded by
 * an int flag that tells the reader whether a value follows. writeParcelable and readParcelable
 * must be used as a pair, in the same order, for the stream to line up.
 */
package app.binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {

	/**
	 * Reads a value written by writeParcelable: a 0 flag means null, a 1 flag is followed by the
	 * value itself.
	 */
	public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		if (parcel.readInt() == 0) {
			return null;
		}
		return creator.createFromParcel(parcel);
	}

	public static void writeParcelable(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}

	public static void writeInterface(Parcel parcel, IInterface iInterface) {
		// A null interface writes a null binder in place of a flag.
		parcel.writeStrongBinder(iInterface == null ? null : iInterface.asBinder());
	}
}
