/*
 * Rebuilds a GoogleAuthCredential by reading string fields tagged 1 and 2 until the end position
 * given by ParcelHelper.readHeader. Each tag is checked in turn, and unknown tags are skipped. A
 * field absent from the parcel is passed to the constructor as null.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.GoogleAuthCredential;

import parcel.ParcelHelper;

public final class GoogleAuthCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Truncating to char keeps the low 16 bits as the field id. For example, 0x00040001
            // gives 1.
            char c = (char) readInt;
            if (c == 1) {
                firstValue = ParcelHelper.readString(readInt, parcel);
            } else if (c != 2) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                secondValue = ParcelHelper.readString(readInt, parcel);
            }
        }
        // Runs after the loop, so the parcel ends at the position recorded by readHeader.
        ParcelHelper.skipToEnd(readHeader, parcel);
        return new GoogleAuthCredential(firstValue, secondValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new GoogleAuthCredential[i];
    }
}
