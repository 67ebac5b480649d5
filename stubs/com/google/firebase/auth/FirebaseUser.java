// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): a signed-in
// user. The sign-in stand-in signs nobody in; only a test's account (FirebaseAuth.acceptSignInForTest) is one.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
