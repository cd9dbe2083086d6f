/*
 * Rebuilds a PhoneAuthCredential from a tagged parcel. Tags 1, 2, 4 and 6 carry strings and tag 5
 * a boolean, read until the end position from ParcelHelper.readHeader. Missing strings stay null
 * and a missing flag stays false. The constructor receives the values in the order of tags 1, 2,
 * 4, 6 and then 5, not in tag order.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthCredential;

import parcel.ParcelHelper;

public final class PhoneAuthCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        // Holds tag 6.
        String fourthValue = null;
        // Holds tag 4.
        String thirdValue = null;
        String firstValue = null;
        String secondValue = null;
        boolean flag = false;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The low 16 bits of the tag int select the branch below.
            char c = (char) readInt;
            if (c == 1) {
                firstValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 2) {
                secondValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 4) {
                thirdValue = ParcelHelper.readString(readInt, parcel);
            } else if (c == 5) {
                flag = ParcelHelper.readBoolean(readInt, parcel);
            } else if (c != 6) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                fourthValue = ParcelHelper.readString(readInt, parcel);
            }
        }
        ParcelHelper.skipToEnd(readHeader, parcel);
        return new PhoneAuthCredential(firstValue, secondValue, thirdValue, fourthValue, flag);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PhoneAuthCredential[i];
    }
}
