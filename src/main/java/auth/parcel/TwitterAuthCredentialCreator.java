/*
 * Rebuilds a TwitterAuthCredential by reading string fields tagged 1 and 2 until the end position
 * from ParcelHelper.readHeader. Any other tag is skipped, and a field absent from the parcel
 * reaches the constructor as null.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.TwitterAuthCredential;

import parcel.ParcelHelper;

public final class TwitterAuthCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String firstValue = null;
        String secondValue = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The cast keeps the low 16 bits of the tag int. For example, 0x00080002 becomes 2.
            char c = (char) readInt;
            if (c == 1) {
                firstValue = ParcelHelper.readString(readInt, parcel);
            } else if (c != 2) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                secondValue = ParcelHelper.readString(readInt, parcel);
            }
        }
        // Called after the loop so the parcel is left at the end position recorded by readHeader.
        ParcelHelper.skipToEnd(readHeader, parcel);
        return new TwitterAuthCredential(firstValue, secondValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new TwitterAuthCredential[i];
    }
}
