package app.analytics

import app.game.config.SchedulerProvider
import com.google.firebase.analytics.FirebaseAnalytics
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import io.reactivex.rxjava3.core.Completable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Sends events through tasks on schedulers.executionScheduler. The index passed to
 * AnalyticsEventTask must match the case that logs the intended event.
 */
class AnalyticsTracker(val analytics: FirebaseAnalytics, val progressStore: LocalUserProfileRepository, val levelStore: LevelsRepository, val schedulers: SchedulerProvider) : AnalyticsRepository {
    val timeFormat: SimpleDateFormat

    val hourFormat: SimpleDateFormat

    init {
        // Locale.US keeps the digits ASCII whatever the device locale is. Both formats use the
        // default time zone.
        timeFormat = SimpleDateFormat("HH:mm", Locale.US)
        hourFormat = SimpleDateFormat("HH", Locale.US)
        println("AnalyticsData Android:, init()")
    }

    fun currentTimeText(): String {
        return timeFormat.format(Calendar.getInstance().time)
    }

    override fun syncProgress(overwrite: Boolean) {
        // fromCallable runs the task on each subscription, here once on the execution scheduler.
        // The callable's return value is discarded by Completable.
        Completable.fromCallable(SyncProgressTask(overwrite, this@AnalyticsTracker))
                .subscribeOn(schedulers.executionScheduler)
                .observeOn(schedulers.executionScheduler)
                .subscribe({ }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    override fun trackCrossPromo() {
        // Index 10 is the "cross_promo_shown" case.
        Completable.fromCallable(AnalyticsEventTask(this@AnalyticsTracker, 10))
                .subscribeOn(schedulers.executionScheduler)
                .observeOn(schedulers.executionScheduler)
                .subscribe({ }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    override fun trackLeaderboardShare() {
        // Index 2 is the "share" event with from=leaderboard.
        Completable.fromCallable(AnalyticsEventTask(this@AnalyticsTracker, 2))
                .subscribeOn(schedulers.executionScheduler)
                .observeOn(schedulers.executionScheduler)
                .subscribe({ }, { input: Throwable -> input.printStackTrace() })
    }

    companion object {
        const val defaultValue = 0
    }
}
