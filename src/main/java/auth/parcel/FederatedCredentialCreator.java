/*
 * Rebuilds a zzan from a parcel. ParcelHelper.readHeader returns the end position that bounds the
 * loop. Each tag then routes its value: tags 1, 2 and 3 fill the three strings, and anything else
 * is skipped. Fields missing from the parcel stay null.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.zzan;

import parcel.ParcelHelper;

public final class FederatedCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        String thirdValue = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of the tag int pick the field. For example, 0x00080002 becomes
            // 2. The whole int is still passed to the read call.
            char c = (char) readInt;
            if (c == 1) {
                firstValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 2) {
                secondValue = ParcelHelper.readString(readInt, parcel);
            } else if (c != 3) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                thirdValue = ParcelHelper.readString(readInt, parcel);
            }
        }
        ParcelHelper.skipToEnd(readHeader, parcel);
        return new zzan(firstValue, secondValue, thirdValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // The array has i slots, all null, as Parcelable.Creator requires.
        return new zzan[i];
    }
}
