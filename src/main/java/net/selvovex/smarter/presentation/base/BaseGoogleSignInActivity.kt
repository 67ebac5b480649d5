/*
 * Completes Google sign-in. onActivityResult rebuilds a GoogleSignInResult from the extras
 * returned under GoogleAuthController.REQUEST_CODE and turns it into a Task. On success, the
 * account's ID token is exchanged for a Firebase credential. The outcome reaches subclasses
 * through two open hooks, which do nothing by default: the Firebase user on success, the exception
 * on any failure.
 */
package net.selvovex.smarter.presentation.base

import android.content.Intent
import app.auth.GoogleAuthController
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider

open class BaseGoogleSignInActivity : BaseActivity() {

    /**
     * Only the ID token goes into the credential. The listener is bound to this activity, so Play
     * Services drops it when the activity stops.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        FirebaseAuth.getInstance().signInWithCredential(credential)
            .addOnCompleteListener(this) { t ->
                if (t.isSuccessful) {
                    val f = FirebaseAuth.getInstance().currentUser
                    // The !! assumes a successful sign-in always leaves a current user.
                    onGoogleSignInProfileUpdated(f!!)
                } else {
                    onGoogleSignInProfileFailedToUpdate(t.exception)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GoogleAuthController.REQUEST_CODE) {
            // Builds the sign-in result from the returned intent extras
            val result = if (data == null) {
                GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR)
            } else {
                val statusExtra = data.getParcelableExtra<Status>("googleSignInStatus")
                val accountExtra = data.getParcelableExtra<GoogleSignInAccount>("googleSignInAccount")
                if (accountExtra == null) {
                    GoogleSignInResult(null, statusExtra ?: Status.RESULT_INTERNAL_ERROR)
                } else {
                    GoogleSignInResult(accountExtra, Status.RESULT_SUCCESS)
                }
            }
            val status = result.status
            val signedInAccount = result.signInAccount
            // A failure becomes an ApiException built from the status, so getResult below rethrows
            // it.
            val task: Task<GoogleSignInAccount> =
                if (status.isSuccess && signedInAccount != null) {
                    Tasks.forResult(signedInAccount)
                } else {
                    Tasks.forException(ApiExceptionUtil.fromStatus(status))
                }
            try {
                // Passing ApiException::class makes getResult throw that type directly, which the
                // catch below sends to the failure hook.
                val account = task.getResult(ApiException::class.java)
                firebaseAuthWithGoogle(account!!)
            } catch (ex: ApiException) {
                ex.statusCode
                onGoogleSignInProfileFailedToUpdate(ex)
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to the signed-in user.
     */
    open fun onGoogleSignInProfileUpdated(signInAccount: FirebaseUser) {

    }

    open fun onGoogleSignInProfileFailedToUpdate(exception: Exception?) {

    }
}
