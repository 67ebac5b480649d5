/*
 * Logs one Firebase Analytics event per call, chosen by the case index given at construction, and
 * runs as a Callable that AnalyticsTracker wraps in Completable.fromCallable on its execution
 * scheduler. Each case builds its own Bundle of parameters or passes none, takes clock text from
 * the tracker's shared formatters, and calls the tracker's analytics instance. Every case catches
 * any Throwable and passes its message to AnimatorUtils.logError, so a failed event is logged here
 * and does not reach the subscriber's error callback.
 */
package app.analytics

import android.os.Bundle
import app.util.AnimatorUtils
import java.util.Calendar
import java.util.concurrent.Callable

/**
 * caseIndex selects the event: indexes 0 to 11 each have their own case, and any other value,
 * negative ones included, falls to the else case.
 */
class AnalyticsEventTask(private val tracker: AnalyticsTracker, private val caseIndex: Int) : Callable<Any> {
    /**
     * The result is the value of the chosen try/catch expression, which is Unit after logEvent
     * succeeds or whatever logError returns on failure.
     */
    override fun call(): Any {
        return when (caseIndex) {
            0 -> {
                try {
                    val bundle: Bundle = Bundle()
                    // start_date holds a clock time from timeFormat, not a calendar date, so at
                    // 14:05 local time the value is "14:05".
                    bundle.putString("start_date", tracker.currentTimeText())
                    tracker.analytics.logEvent("mp_new_room_waiting", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushNewMultiplayerWaitingOpponent ", e.message, "AnalyticsData Android:")
                }
            }

            1 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("start_date", tracker.currentTimeText())
                    tracker.analytics.logEvent("mp_retried_new_room_waiting", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushRetryNewMultiplayerWaiting ", e.message, "AnalyticsData Android:")
                }
            }

            2 -> {
                try {
                    val bundle: Bundle = Bundle()
                    // Cases 2, 3 and 5 all log the same "share" event and differ only in the
                    // "from" parameter, so that value is the only way to tell their sources apart.
                    bundle.putString("from", "leaderboard")
                    tracker.analytics.logEvent("share", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushShareLeaderboard ", e.message, "AnalyticsData Android:")
                }
            }

            3 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("from", "level_success")
                    tracker.analytics.logEvent("share", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushShareLevelSuccess ", e.message, "AnalyticsData Android:")
                }
            }

            4 -> {
                try {
                    // Passing null sends the event with no parameters.
                    tracker.analytics.logEvent("launched_leaderboard_perfect", null)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushLaunchedLeaderboardPerfect ", e.message, "AnalyticsData Android:")
                }
            }

            5 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("from", "profile")
                    tracker.analytics.logEvent("share", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushShareProfile ", e.message, "AnalyticsData Android:")
                }
            }

            6 -> {
                try {
                    tracker.analytics.logEvent("daily_training_completed", null)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushClaimDailyTrainingCompleted ", e.message, "AnalyticsData Android:")
                }
            }

            7 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("start_date", tracker.currentTimeText())
                    // hour comes from a second Calendar read, separate from the one behind
                    // start_date, so at 14:05 the pair is "14:05" and "14", but a call that
                    // straddles the hour can pair "13:59" with "14".
                    val format: String = tracker.hourFormat.format(Calendar.getInstance().time)
                    bundle.putString("hour", format)
                    tracker.analytics.logEvent("launched_app", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushLaunchedApp ", e.message, "AnalyticsData Android:")
                }
            }

            8 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("start_date", tracker.currentTimeText())
                    tracker.analytics.logEvent("mp_rematch_game_started", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushNewRematchGameStarted ", e.message, "AnalyticsData Android:")
                }
            }

            9 -> {
                try {
                    val bundle: Bundle = Bundle()
                    bundle.putString("start_date", tracker.currentTimeText())
                    // Sends the same start_date and hour pair as case 7, under the launched_skin
                    // event.
                    val format: String = tracker.hourFormat.format(Calendar.getInstance().time)
                    bundle.putString("hour", format)
                    tracker.analytics.logEvent("launched_skin", bundle)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushSkinLaunched ", e.message, "AnalyticsData Android:")
                }
            }

            10 -> {
                try {
                    tracker.analytics.logEvent("cross_promo_shown", null)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushCrossPromoShown ", e.message, "AnalyticsData Android:")
                }
            }

            11 -> {
                try {
                    tracker.analytics.logEvent("cross_promo_clicked", null)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushCrossPromoShown ", e.message, "AnalyticsData Android:")
                }
            }

            else -> {
                try {
                    // Reached for every index outside 0 to 11, such as 12 or -1, so a wrong index
                    // logs this event instead of failing.
                    tracker.analytics.logEvent("launched_leaderboard_victories", null)
                } catch (e: Throwable) {
                    AnimatorUtils.logError("pushLaunchedLeaderboardVictories ", e.message, "AnalyticsData Android:")
                }
            }
        }
    }
}
