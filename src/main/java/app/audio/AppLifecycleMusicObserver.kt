/*
 * Registers itself for activity lifecycle callbacks on construction and tracks whether an activity
 * is in the foreground. On the first resume only, it starts BackgroundMusicService with the play
 * extra when the cached music setting is true and the ringer is in normal mode, then asks the
 * billing repository to query purchases. Each pause marks the app as in the background and posts a
 * fresh delayed runnable. A resume cancels that runnable, so a pause followed by a resume within
 * 500 ms leaves it unrun.
 */
package app.audio

import app.preferences.UserProfile
import net.selvovex.business.application.repository.shop.BillingRepository
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import org.koin.core.component.KoinApiExtension
import org.koin.core.component.KoinComponent
import kotlin.LazyThreadSafetyMode
import net.selvovex.media.BackgroundMusicService
import org.koin.java.KoinJavaComponent

/**
 * Application-scoped observer that starts background music on the first activity
 * onResume and schedules a delayed task whenever an activity is paused.
 */
@OptIn(KoinApiExtension::class)
class AppLifecycleMusicObserver(
    val application: Application
) : Application.ActivityLifecycleCallbacks, KoinComponent {

    companion object {
        const val PAUSE_DELAY_MS = 500L
    }

    /**
     * Resolved from Koin only on first access, which happens inside the first resume; the
     * synchronized mode makes concurrent first reads run the initializer once.
     */
    private val lazyMusicManager: Lazy<BillingRepository> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<BillingRepository>(BillingRepository::class.java)
    }
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the delayed
     * runnable runs on that thread.
     */
    private val handler = Handler()
    private var pendingStop: Runnable? = null
    var inBackground = true
    var hasResumed = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        inBackground = false
        // Captured before the flag is set, so only the first resume takes the start branch.
        val isFirstResume = !hasResumed
        hasResumed = true
        pendingStop?.let { handler.removeCallbacks(it) }
        if (isFirstResume) {
            // Any failure in reading the system service or starting the music service is
            // swallowed, so the purchase query below still runs.
            try {
                if (UserProfile.musicEnabledCache == true) {
                    val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        application.startService(Intent(application, BackgroundMusicService::class.java).apply {
                            putExtra(BackgroundMusicService.playAction, true)
                        })
                    }
                }
            } catch (e: Throwable) {
            }
            lazyMusicManager.value.queryPurchasesAsync()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        inBackground = true
        // Removing the previous runnable first keeps at most one posted at a time when pauses
        // repeat.
        pendingStop?.let { handler.removeCallbacks(it) }
        pendingStop = app.ui.dispatch.ViewActionRunnable(this, 7).also {
            handler.postDelayed(it, PAUSE_DELAY_MS)
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
