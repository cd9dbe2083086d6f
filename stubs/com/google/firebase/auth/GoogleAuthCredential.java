// Stand-in for Firebase Auth's GoogleAuthCredential, built by auth/parcel/GoogleAuthCredentialCreator: holds the two tokens it is made with.
package com.google.firebase.auth;

public class GoogleAuthCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleAuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
