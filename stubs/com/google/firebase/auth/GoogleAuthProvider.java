// Stand-in for com.google.firebase.auth.GoogleAuthProvider (Firebase Auth, not served): turns a
// Google id token into a credential.
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(final String idToken, final String accessToken) {
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return "google.com";
            }
        };
    }
}
