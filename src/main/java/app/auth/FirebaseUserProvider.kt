package app.auth

import com.google.firebase.auth.FirebaseAuth

class FirebaseUserProvider : UserInfoProvider {

    override val uid: String
        get() {
            // Never returns null: signed out, or a null l0(), gives an empty string.
            return if (FirebaseAuth.getInstance().f != null && FirebaseAuth.getInstance().f!!.l0() != null)
                FirebaseAuth.getInstance().f!!.l0()!!
            else
                ""
        }

    override val photoUrl: String
        get() {
            // As with uid, an empty string stands in for a missing user or photo.
            return if (FirebaseAuth.getInstance().f != null && FirebaseAuth.getInstance().f!!.n0() != null)
                FirebaseAuth.getInstance().f!!.n0()!!.toString()
            else
                ""
        }

    override val uidOrFallback: String
        get() {
            return if (FirebaseAuth.getInstance().f == null) {
                // signed-out fallback id, fixed for the lifetime of the process
                "as_" + startTimeMillis + "_s"
            } else {
                // A signed-in user whose q0() is null makes !! throw.
                FirebaseAuth.getInstance().f!!.q0()!!
            }
        }

    companion object {
        @JvmField
        val startTimeMillis: Long = System.currentTimeMillis()
    }
}
