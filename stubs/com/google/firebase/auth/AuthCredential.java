// Stand-in for com.google.firebase.auth.AuthCredential (Firebase Auth, not served): a credential
// to sign in with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
