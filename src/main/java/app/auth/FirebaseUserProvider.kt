package app.auth

import com.google.firebase.auth.FirebaseAuth

class FirebaseUserProvider {

    val uid: String
        get() {
            // Never returns null: signed out, or a null displayName, gives an empty string.
            return if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.displayName != null)
                FirebaseAuth.getInstance().currentUser!!.displayName!!
            else
                ""
        }

    val photoUrl: String
        get() {
            // As with uid, an empty string stands in for a missing user or photo.
            return if (FirebaseAuth.getInstance().currentUser != null && FirebaseAuth.getInstance().currentUser!!.photoUrl != null)
                FirebaseAuth.getInstance().currentUser!!.photoUrl!!.toString()
            else
                ""
        }

    val uidOrFallback: String
        get() {
            return if (FirebaseAuth.getInstance().currentUser == null) {
                // signed-out fallback id, fixed for the lifetime of the process
                "as_" + startTimeMillis + "_s"
            } else {
                // A signed-in user whose uid is null makes !! throw.
                FirebaseAuth.getInstance().currentUser!!.uid!!
            }
        }

    companion object {
        @JvmField
        val startTimeMillis: Long = System.currentTimeMillis()
    }
}
