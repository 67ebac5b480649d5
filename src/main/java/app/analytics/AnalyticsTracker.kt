/*
 * Holds the Firebase Analytics handle, the profile and level stores and the scheduler, and exposes
 * them with two shared clock formatters so AnalyticsEventTask and LevelPassedTask can read them
 * while running. The AnalyticsRepository interface is delegated to an AnalyticsDataStore built
 * from the same four constructor arguments. Each of its own track methods wraps a task in a
 * Completable, subscribes on the execution scheduler and drops the returned Disposable, so every
 * call is fire-and-forget.
 */
package app.analytics

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import com.google.firebase.analytics.FirebaseAnalytics
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import io.reactivex.Completable
import net.selvovex.persistance.analytics.AnalyticsDataStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Sends events through tasks on executionContext.executionScheduler. The index passed to
 * AnalyticsEventTask must match the case that logs the intended event.
 */
class AnalyticsTracker(val analytics: FirebaseAnalytics, val progressStore: LocalUserProfileRepository, val levelStore: LevelsRepository, val executionContext: SchedulerProvider) :
        AnalyticsRepository by AnalyticsDataStore(analytics, progressStore, levelStore, executionContext) {
    val timeFormat: SimpleDateFormat

    val hourFormat: SimpleDateFormat

    init {
        // Locale.US gives fixed digit output: 09:30 formats as "09:30" with timeFormat and as "09"
        // with hourFormat.
        timeFormat = SimpleDateFormat("HH:mm", Locale.US)
        hourFormat = SimpleDateFormat("HH", Locale.US)
        println("AnalyticsData Android:, init()")
    }

    fun currentTimeText(): String {
        return timeFormat.format(Calendar.getInstance().time)
    }

    fun trackCrossPromo() {
        // Index 10 selects the cross_promo_shown case, and any error that escapes the task is only
        // printed.
        Completable.fromCallable(AnalyticsEventTask(this@AnalyticsTracker, 10))
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.executionScheduler)
                .subscribe({ }, { throwable: Throwable -> throwable.printStackTrace() })
    }

    fun trackLeaderboardShare() {
        // Index 2 logs "share" with from set to leaderboard.
        Completable.fromCallable(AnalyticsEventTask(this@AnalyticsTracker, 2))
                .subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.executionScheduler)
                .subscribe({ }, { input: Throwable -> input.printStackTrace() })
    }

    companion object {
        const val defaultValue = 0
    }
}
