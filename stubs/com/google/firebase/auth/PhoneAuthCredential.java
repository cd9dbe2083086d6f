// Stand-in for Firebase Auth's PhoneAuthCredential, built by auth/parcel/PhoneAuthCredentialCreator: holds the parcel's fields 1, 2, 4 and 6 and the flag of field 5.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    public final String field1;
    public final String field2;
    public final String field4;
    public final String field6;
    public final boolean flag;

    public PhoneAuthCredential(String field1, String field2, String field4, String field6, boolean flag) {
        this.field1 = field1;
        this.field2 = field2;
        this.field4 = field4;
        this.field6 = field6;
        this.flag = flag;
    }
}
