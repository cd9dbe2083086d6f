/*
 * Rebuilds a TotpMultiFactorInfo from a tagged parcel. Tags 1 and 2 carry strings, tag 3 a long,
 * and tag 4 a nested zzahp object decoded by that type's own CREATOR. Reading stops at the end
 * position from ParcelHelper.readHeader. Missing fields stay null or 0, and unknown tags are
 * skipped.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzahp;
import com.google.firebase.auth.TotpMultiFactorInfo;

import parcel.ParcelHelper;

public final class TotpMultiFactorInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String firstValue = null;
        // Stays null unless tag 4 is present.
        zzahp totpData = null;
        String secondValue = null;
        long longValue = 0;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Tag ids come from the low 16 bits of each tag int.
            char c = (char) readInt;
            if (c == 1) {
                firstValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 2) {
                secondValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 3) {
                longValue = ParcelHelper.readLong(readInt, parcel);
            } else if (c != 4) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                // The nested object is delegated to zzahp.CREATOR, so its internal layout is
                // decoded there rather than in this loop.
                totpData = ParcelHelper.readParcelable(parcel, readInt, zzahp.CREATOR);
            }
        }
        ParcelHelper.skipToEnd(readHeader, parcel);
        // The arguments follow tag order 1, 2, 3, 4.
        return new TotpMultiFactorInfo(firstValue, secondValue, longValue, totpData);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TotpMultiFactorInfo[i];
    }
}
