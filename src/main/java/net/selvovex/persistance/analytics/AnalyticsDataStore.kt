/*
 * Sends the game's analytics events to Firebase Analytics, with one method for each kind of event.
 * Each push method first returns at once if isDebug is set. Otherwise it builds a Bundle of
 * parameters inside Completable.fromCallable, logs one or two events, and subscribes on the
 * execution context's scheduler, so the Firebase work runs off the caller's thread and the call
 * returns immediately. Exceptions inside the callable are caught and written to the Android log,
 * and the empty error lambda passed to subscribe drops anything else, so callers never see a
 * failure. Some events add values read from the local user profile or levels repository, and the
 * time parameters come from two shared SimpleDateFormat fields.
 */
package net.selvovex.persistance.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Completable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.levels.LevelsRepository
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.entities.levels.Levels

/**
 * Implements AnalyticsRepository by turning each call into Firebase events. The four constructor
 * dependencies are read by the push methods and never reassigned.
 */
class AnalyticsDataStore(
        private val mFirebaseAnalytics: FirebaseAnalytics,
        private val mLocalUserProfileRepository: LocalUserProfileRepository,
        private val mLevelsRepository: LevelsRepository,
        private val executionContext: ExecutionContext
) : AnalyticsRepository {

    /**
     * Evaluates to "AnalyticsData Android:" and is used both as the Log tag and as the prefix of
     * the init message.
     */
    private val TAG = "AnalyticsData" + " Android" + ":"
    /**
     * Within this class it is never assigned after initialisation, so the early return at the top
     * of each push method is skipped as long as this class does not change it.
     */
    private var isDebug = false
    /**
     * Formats 24-hour hour and minute only, with no day, month or year, in the default time zone.
     * For example, 2:05 pm becomes "14:05". Locale.US keeps the digits ASCII whatever the device
     * language.
     */
    private val dateFormat = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * Gives the hour alone as a two-digit string, for example "14" or "09", sent as a String
     * rather than a number.
     */
    private val dateFormatOnlyHour = SimpleDateFormat("HH", Locale.US)

    init {
        // Prints once for each instance created, not once for each event.
        println(TAG + ", init()")
    }

    companion object {
    }

    /**
     * Logs mp_new_room_waiting with only the current hour:minute as start_date.
     */
    override fun pushNewMultiplayerWaitingOpponent() {
        if (isDebug) return

        // The callable returns Unit, so the Completable just signals completion. subscribeOn runs
        // the callable on the execution scheduler, and observeOn delivers the empty completion and
        // error callbacks there as well. The returned Disposable is discarded, so a pending event
        // cannot be cancelled.
        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("start_date", getCurrentDateFormatted())
                mFirebaseAnalytics.logEvent("mp_new_room_waiting", bundle)
            } catch (e: Throwable) {
                // Only the exception message is logged, with no stack trace. If the message is
                // null, the text "null" is printed after the method name.
                Log.e(TAG, "pushNewMultiplayerWaitingOpponent ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sends one of two events depending on the room number, with the same three parameters in both
     * cases.
     */
    override fun pushPlayersJoinedRoom(levelId: Int?, roomNr: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                // A null levelId is sent as 0, so a null level and a level whose id is 0 look the
                // same in analytics.
                bundle.putInt("level_id", levelId ?: 0)
                bundle.putInt("room_nr", roomNr)
                bundle.putString("start_date", getCurrentDateFormatted())
                // Room number 0 counts as a random room; any other value, negative ones included,
                // is logged as a custom room.
                if (roomNr == 0)
                    mFirebaseAnalytics.logEvent("mp_players_joined_random_room", bundle)
                else
                    mFirebaseAnalytics.logEvent("mp_players_joined_custom_room", bundle)

            } catch (e: Throwable) {
                Log.e(TAG, "pushPlayersJoinedRoom ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Logs mp_rematch_game_started with the current hour:minute.
     */
    override fun pushNewRematchGameStarted() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("start_date", getCurrentDateFormatted())
                mFirebaseAnalytics.logEvent("mp_rematch_game_started", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushNewRematchGameStarted ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * The only push method besides pushSkinLaunched that sends both start_date and hour. At 14:05
     * it would send start_date "14:05" and hour "14".
     */
    override fun pushLaunchedApp() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("start_date", getCurrentDateFormatted())
                bundle.putString("hour", getCurrentDateFormattedOnlyHour())
                // This check repeats the one above but runs later, on the scheduler thread, when
                // the callable executes.
                if (!isDebug)
                    mFirebaseAnalytics.logEvent("launched_app", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLaunchedApp ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * The light_bulbs value is read when the callable runs on the scheduler, not when this method
     * is called. It therefore reflects the balance at that later moment, which matters if a hint
     * has just been paid for.
     */
    override fun pushHintPressed(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_pressed", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushHintPressed ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sends hint_save_me, then a generic hint_consumed event flagged with a boolean named after
     * the hint. If the first logEvent or the bulb lookup throws, the catch skips the second event.
     */
    override fun pushHintSaveMe(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_save_me", bundle)

                // hint_consumed carries no bulb count, only the flag and the level name, so it can
                // be counted across all hint types. The other hint methods differ only in the flag
                // key.
                val bundle2 = Bundle()
                bundle2.putBoolean("hint_save_me", true)
                bundle2.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_consumed", bundle2)
            } catch (e: Throwable) {
                Log.e(TAG, "pushHintSaveMe ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Same two-event pattern as pushHintSaveMe, with the hint_help flag.
     */
    override fun pushHintHelp(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_help", bundle)

                val bundle2 = Bundle()
                bundle2.putBoolean("hint_help", true)
                bundle2.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_consumed", bundle2)
            } catch (e: Throwable) {
                Log.e(TAG, "pushHintSaveMe ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Same two-event pattern, flagged with hint_pause_timer.
     */
    override fun pushHintPauseTimer(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_pause_timer", bundle)

                val bundle2 = Bundle()
                bundle2.putBoolean("hint_pause_timer", true)
                bundle2.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_consumed", bundle2)
            } catch (e: Throwable) {
                Log.e(TAG, "pushHintPauseTimer ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Same two-event pattern, flagged with hint_pass_round. The order in which keys are put into a
     * Bundle does not affect what is sent.
     */
    override fun pushHintPassRound(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("hint_pass_round", bundle)

                val bundle2 = Bundle()
                bundle2.putString("level_name", Levels.getIdTextForLevel(world, level))
                bundle2.putBoolean("hint_pass_round", true)

                mFirebaseAnalytics.logEvent("hint_consumed", bundle2)
            } catch (e: Throwable) {
                Log.e(TAG, "pushHintPassRound ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sends level_up with the bulbs earned. It then sends levels_passed with the total number of
     * passed levels, the current bulb balance and the level name.
     */
    override fun pushLevelPassed(world: Int, level: Int, bulbsEarned: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putInt("bulbs_earned", bulbsEarned)
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                // level_up is logged before the count is fetched. If the count query fails,
                // level_up has already been sent and only levels_passed is lost, and the failure
                // is logged by the catch.
                mFirebaseAnalytics.logEvent("level_up", bundle)

                val bundle2 = Bundle()
                // Color-blind players have their count built from the query returned by
                // generateColorBlindFinishQuery, while other players pass an empty string.
                // blockingGet holds the scheduler thread until the count arrives.
                val levels = if (mLocalUserProfileRepository.isColorBlind()) {
                    mLevelsRepository.getCountOfPassedLevels(mLevelsRepository.generateColorBlindFinishQuery()).blockingGet()
                } else {
                    mLevelsRepository.getCountOfPassedLevels("").blockingGet()
                }
                bundle2.putInt("levels_passed", levels)

                bundle2.putLong("light_bulbs", mLocalUserProfileRepository.getLightBulbs())
                bundle2.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("levels_passed", bundle2)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLevelPassed ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Logs level_failed with only the level name.
     */
    override fun pushLevelFailed(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("level_failed", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLevelFailed ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Logs launched_leaderboard_levels for the level from which the leaderboard was opened.
     */
    override fun pushLaunchedLeaderboardLevels(world: Int, level: Int) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("level_name", Levels.getIdTextForLevel(world, level))

                mFirebaseAnalytics.logEvent("launched_leaderboard_levels", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLaunchedLeaderboardLevels ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Passes a null Bundle, so the event is sent with no parameters.
     */
    override fun pushLaunchedLeaderboardPerfect() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                mFirebaseAnalytics.logEvent("launched_leaderboard_perfect", null)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLaunchedLeaderboardPerfect ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Also sent without parameters.
     */
    override fun pushLaunchedLeaderboardVictories() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                mFirebaseAnalytics.logEvent("launched_leaderboard_victories", null)
            } catch (e: Throwable) {
                Log.e(TAG, "pushLaunchedLeaderboardVictories ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * The three share methods log the same "share" event and differ only in the "from" value:
     * profile, leaderboard or level_success.
     */
    override fun pushShareProfile() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("from", "profile")

                mFirebaseAnalytics.logEvent("share", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushShareProfile ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Same share event as above, with "from" set to "leaderboard".
     */
    override fun pushShareLeaderboard() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("from", "leaderboard")

                mFirebaseAnalytics.logEvent("share", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushShareLeaderboard ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Same share event, with "from" set to "level_success".
     */
    override fun pushShareLevelSuccess() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("from", "level_success")

                mFirebaseAnalytics.logEvent("share", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushShareLevelSuccess ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sends start_date and hour just as pushLaunchedApp does, under launched_skin.
     */
    override fun pushSkinLaunched() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putString("start_date", getCurrentDateFormatted())
                bundle.putString("hour", getCurrentDateFormattedOnlyHour())

                mFirebaseAnalytics.logEvent("launched_skin", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushSkinLaunched ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * skinName is sent as given, alongside the numeric id.
     */
    override fun pushSkinSelected(skinId: Int, skinName: String) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putInt("skin_id", skinId)
                bundle.putString("skin_name", skinName)

                mFirebaseAnalytics.logEvent("skin_selected", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushSkinSelected ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * One event name covers both states; the is_visible flag tells showing from hiding.
     */
    override fun pushClaimRewardVisibility(isVisible: Boolean) {
        if (isDebug) return

        Completable.fromCallable {
            try {
                val bundle = Bundle()
                bundle.putBoolean("is_visible", isVisible)

                mFirebaseAnalytics.logEvent("claim_reward_visibility", bundle)
            } catch (e: Throwable) {
                Log.e(TAG, "pushClaimRewardVisibility ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sent without parameters.
     */
    override fun pushClaimDailyTrainingCompleted() {
        if (isDebug) return

        Completable.fromCallable {
            try {

                mFirebaseAnalytics.logEvent("daily_training_completed", null)
            } catch (e: Throwable) {
                Log.e(TAG, "pushClaimDailyTrainingCompleted ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sent without parameters.
     */
    override fun pushCrossPromoShown() {
        if (isDebug) return

        Completable.fromCallable {
            try {
                mFirebaseAnalytics.logEvent("cross_promo_shown", null)
            } catch (e: Throwable) {
                Log.e(TAG, "pushCrossPromoShown ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Sent without parameters. It pairs with cross_promo_shown so clicks can be compared with
     * impressions.
     */
    override fun pushCrossPromoClicked() {
        if (isDebug) return

        Completable.fromCallable {
            try {

                mFirebaseAnalytics.logEvent("cross_promo_clicked", null)
            } catch (e: Throwable) {
                Log.e(TAG, "pushCrossPromoShown ${e.message}")
            }
        }.subscribeOn(executionContext.executionScheduler).observeOn(executionContext.executionScheduler).subscribe({ }, { })
    }

    /**
     * Takes the current time from a fresh Calendar on each call and formats it with the shared
     * "HH:mm" formatter. Despite the name, the result holds no date, only the time of day.
     */
    private fun getCurrentDateFormatted(): String {
        val cal = Calendar.getInstance()
        return dateFormat.format(cal.time);
    }

    /**
     * Same as above but keeps only the hour, so any time from 14:00 to 14:59 yields "14".
     */
    private fun getCurrentDateFormattedOnlyHour(): String {
        val cal = Calendar.getInstance()
        return dateFormatOnlyHour.format(cal.time);
    }
}
