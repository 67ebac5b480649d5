/*
 * Pairs an activity with an optional server client id; googleSignInClient throws if read before it
 * is assigned.
 */
package app.auth

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleAuthController(@JvmField val activity: Activity, @JvmField val serverClientId: String?) {

    lateinit var googleSignInClient: GoogleSignInClient

    companion object {
        @JvmField
        val REQUEST_CODE: Int = 1382
    }
}
