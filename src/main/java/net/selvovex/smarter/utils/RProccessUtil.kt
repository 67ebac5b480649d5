/*
 * Restarts the app through StartupActivity and keeps a process-wide flag that, once set, is never
 * reset.
 */
package net.selvovex.smarter.utils

import android.app.Activity
import android.content.Intent

import net.selvovex.smarter.presentation.startup.StartupActivity

object RProccessUtil {

    fun restartAppNormally(activity: Activity) {
        val intent = Intent(activity, StartupActivity::class.java)
        // CLEAR_TOP removes activities above an existing StartupActivity, and the caller finishes
        // itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        activity.finish()
    }
    
    var isAppProcessNormallyCreated = false
        private set

    fun onProcessNormallyCreated() {
        isAppProcessNormallyCreated = true
    }

}
