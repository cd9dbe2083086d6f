// Stand-in for Firebase Auth's TwitterAuthCredential, built by auth/parcel/TwitterAuthCredentialCreator: holds the token and secret it is made with.
package com.google.firebase.auth;

public class TwitterAuthCredential {
    public final String token;
    public final String secret;

    public TwitterAuthCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
