/*
 * Rebuilds a PlayGamesAuthCredential from the one string tagged 1. Every other tag up to the end
 * position from ParcelHelper.readHeader is skipped.
 */
package auth.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PlayGamesAuthCredential;

import parcel.ParcelHelper;

public final class PlayGamesAuthCredentialCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelHelper.readHeader(parcel);
        String value = null;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // Compares only the low 16 bits of the tag. A value such as 0x00100001 still counts as
            // tag 1.
            if (((char) readInt) != 1) {
                ParcelHelper.skipUnknownField(readInt, parcel);
            } else {
                // If tag 1 appears more than once, the last copy wins.
                value = ParcelHelper.readString(readInt, parcel);
            }
        }
        ParcelHelper.skipToEnd(readHeader, parcel);
        // The value is null when the parcel has no tag 1.
        return new PlayGamesAuthCredential(value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new PlayGamesAuthCredential[i];
    }
}
