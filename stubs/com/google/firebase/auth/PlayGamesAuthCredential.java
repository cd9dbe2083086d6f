// Stand-in for Firebase Auth's PlayGamesAuthCredential, built by auth/parcel/PlayGamesAuthCredentialCreator: holds the server auth code it is made with.
package com.google.firebase.auth;

public class PlayGamesAuthCredential {
    public final String serverAuthCode;

    public PlayGamesAuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
