// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served). There is no auth
// server: nobody is signed in, and a sign-in attempt fails, unless a test names the account that
// the next sign-ins give (acceptSignInForTest).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    /** The account a sign-in gives; only a test sets one (acceptSignInForTest). */
    private FirebaseUser acceptedUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (acceptedUser == null) {
            return Tasks.forException(new Exception("No Firebase Auth server in this build; nobody can sign in"));
        }
        currentUser = acceptedUser;
        final FirebaseUser user = acceptedUser;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** Test hook: the sign-ins after this call succeed as this account (uid null: they fail again). */
    public synchronized void acceptSignInForTest(final String uid, final String displayName) {
        acceptedUser = uid == null ? null : new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public android.net.Uri getPhotoUrl() {
                return null;
            }
        };
    }

    /** Test hook: nobody signed in, and sign-ins fail again. */
    public synchronized void resetForTest() {
        acceptedUser = null;
        currentUser = null;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
