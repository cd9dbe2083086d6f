// Stand-in for Firebase Auth's PhoneMultiFactorInfo, built by auth/parcel/PhoneMultiFactorInfoCreator: holds the long of field 3 and the strings of fields 1, 2 and 4.
package com.google.firebase.auth;

public class PhoneMultiFactorInfo {
    public final long field3;
    public final String field1;
    public final String field2;
    public final String field4;

    public PhoneMultiFactorInfo(long field3, String field1, String field2, String field4) {
        this.field3 = field3;
        this.field1 = field1;
        this.field2 = field2;
        this.field4 = field4;
    }
}
