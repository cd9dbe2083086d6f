/*
 * Rebuilds a PhoneMultiFactorInfo from a tagged parcel. Tags 1, 2 and 4 carry strings and tag 3 a
 * long, all read until the end position from ParcelHelper.readHeader. Unknown tags are skipped, a
 * missing long stays 0, and missing strings stay null.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneMultiFactorInfo;

import parcel.ParcelHelper;

public final class PhoneMultiFactorInfoCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String firstValue = null;
        // Stays 0 when tag 3 is absent.
        long longValue = 0;
        String secondValue = null;
        String thirdValue = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits. For example, 0x00080003 selects the long
            // branch.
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
                thirdValue = ParcelHelper.readString(readInt, parcel);
            }
        }
        ParcelHelper.skipToEnd(readHeader, parcel);
        // The argument order differs from tag order: tag 3's long comes first, followed by tags 1,
        // 2 and 4.
        return new PhoneMultiFactorInfo(longValue, firstValue, secondValue, thirdValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PhoneMultiFactorInfo[i];
    }
}
