/*
 * Reads the current user's identity from the shared FirebaseAuth instance on each call, so results
 * follow sign-in changes. With no user, the name and photo URL fall back to empty strings and the
 * UID falls back to a placeholder.
 */
package net.selvovex.persistance.auth

import com.google.firebase.auth.FirebaseAuth

import io.reactivex.Single

import net.selvovex.business.application.repository.auth.AuthRepository

class AuthDataStore : AuthRepository {

    override fun getUID(): String =
        if (FirebaseAuth.getInstance().currentUser == null) "as_" + timeMillis + "_s" else FirebaseAuth.getInstance().currentUser!!.uid

    override fun getName(): String =
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.displayName != null) FirebaseAuth.getInstance().currentUser!!.displayName!! else ""

    override fun getPhotoUrl(): String =
        if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.photoUrl != null) FirebaseAuth.getInstance().currentUser!!.photoUrl!!.toString() else ""

    override fun isLoggedIn(): Single<Boolean> =
        Single.fromCallable { FirebaseAuth.getInstance().currentUser != null }

    companion object {

        /**
         * This timestamp is taken once, when the companion is first initialised, so the
         * placeholder UID stays fixed for the life of the process.
         */
        private val timeMillis = System.currentTimeMillis()
    }

}
