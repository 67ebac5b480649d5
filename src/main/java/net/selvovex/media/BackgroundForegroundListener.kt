/*
 * Tracks whether the whole app is in the foreground by watching every activity's resume and pause,
 * and registers itself with the Application on construction. A resume after a background period
 * starts background music when allowed, notifies the listener and asks the billing repository to
 * re-query purchases. A pause does not act at once: it posts a delayed check that declares the app
 * backgrounded, pausing music and notifying the listener, only if no activity resumed in the
 * meantime. The paused and isForeground flags are shared between the callbacks and that check.
 */
package net.selvovex.media

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.util.Log

import net.selvovex.business.application.repository.shop.BillingRepository
import app.preferences.UserProfile as LocalUserProfileDataStore

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BackgroundForegroundListener(private val application: Application) : Application.ActivityLifecycleCallbacks,
    KoinComponent {

    private val billingRepository: BillingRepository by inject()
    private val handler =
        Handler()
    private var listener: Listener? = null
    /**
     * Both flags start in the background state, so the very first resume is handled as a return
     * from background.
     */
    private var paused: Boolean = true
    private var isForeground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        // Read before isForeground is set, so moving between activities while already in the
        // foreground skips the foreground work.
        val wasBackground = !isForeground
        isForeground = true

        // Cancels a pending background check, so a pause quickly followed by a resume, such as an
        // activity switch, never counts as backgrounding.
        check?.let { handler.removeCallbacks(it) }

        if (wasBackground) {
            startServiceIfNeeded()
            listener?.onBecameForeground()
            billingRepository.queryPurchasesAsync()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true

        check?.let { handler.removeCallbacks(it) }

        // Only treat the app as backgrounded if no activity resumes within CHECK_DELAY
        check = Runnable {
            try {
                if (isForeground && paused) {
                    isForeground = false
                    BackgroundMusicService.pause(application)
                    Log.v("Android", "went background")
                    listener?.onBecameBackground()
                } else {
                    Log.v("Android", "is in foreground")
                }
            } catch (e: Throwable) {
                Log.e("Android:", "checkRunnabme BackgroundForegroundListener", e)

            }
        }

        handler.postDelayed(
            check!!, CHECK_DELAY
        )
    }

    private var check: Runnable? = null

    /**
     * Music starts only when the cached preference is known and true and the ringer is normal; any
     * error is swallowed.
     */
    private fun startServiceIfNeeded() {
        try {
            if (LocalUserProfileDataStore.musicEnabledCache != null) {
                if (LocalUserProfileDataStore.musicEnabledCache!! && canPlaySound()) {
                    BackgroundMusicService.play(application)
                }
            }
        } catch (t: Throwable) {
        }
    }

    private fun canPlaySound(): Boolean {
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    companion object {
        private const val CHECK_DELAY: Long = 500
    }
}
