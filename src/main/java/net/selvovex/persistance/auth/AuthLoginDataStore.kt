/*
 * Runs Google sign-in and Firebase sign-out on behalf of an Activity. startLogIn builds the Google
 * sign-in client on first use, asking for an ID token for clientId plus email and profile. It then
 * launches the sign-in screen with RC_SIGN_IN. The result arrives in the activity's
 * onActivityResult, which this class does not handle. isLoggedIn and startLogOut only consult
 * FirebaseAuth.
 */
package net.selvovex.persistance.auth

import android.app.Activity

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth

import io.reactivex.Completable
import io.reactivex.Single

import net.selvovex.business.application.repository.auth.AuthLoginRepository

class AuthLoginDataStore(private val activity: Activity, private val clientId: String) : AuthLoginRepository {

    private var mGoogleSignInClient: GoogleSignInClient? = null

    override fun isLoggedIn(): Single<Boolean> =
        Single.fromCallable { FirebaseAuth.getInstance().currentUser != null }

    override fun startLogIn(): Completable {
        return Completable.fromCallable {
            // Nothing runs until the Completable is subscribed, so the client is built on the
            // first subscription and reused by later ones.
            if (mGoogleSignInClient == null) {
                initGoogleSignInClient()
            }
            val signInIntent = mGoogleSignInClient!!.signInIntent
            activity.startActivityForResult(signInIntent, RC_SIGN_IN)
        }
    }

    private fun initGoogleSignInClient() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(clientId)
            .requestEmail()
            .requestProfile()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
    }

    /**
     * Only Firebase is signed out here. The Google sign-in client is left untouched.
     */
    override fun startLogOut(): Completable {
        return Completable.fromCallable { FirebaseAuth.getInstance().signOut() }
    }

    companion object {
        /**
         * The activity must compare its result request code with this value to recognise the
         * sign-in result.
         */
        val RC_SIGN_IN = 1382
    }

}
