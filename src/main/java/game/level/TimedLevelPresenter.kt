/*
 * Presenter for a five-round level in which the player enters an hour and a minute. For each level
 * it takes a pair from levelPicker, shows the first part as the title and uses the second as the
 * expected "HH:MM" answer. It then compares the padded input with that answer and hands the
 * outcome to the multiplayer base presenter through onCorrectAnswer or onWrongAnswer. Every view
 * call casts view to TimedLevelView.
 */
package game.level

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.util.AnimatorUtils
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.entities.levels.RPairDouble as IntPair
import providers.IndexedSupplier
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import throttle.ClickThrottle

class TimedLevelPresenter(levelsUsecaseFactory: LevelsUseCaseFactory,
                                   localUserProfileFactory: LocalUserProfileFactory,
                                   mediaRepository: MediaRepository,
                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                   leaderboardFactory: LeaderboardFactory,
                                   executionContext: SchedulerProvider,
                                   interstitialAdRepository: InterstitialAdRepository,
                                   analyticsRepository: AnalyticsRepository,
                                   private val levelPicker: IndexedSupplier,
                                   multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
                                   multiplayerApiObserver: MultiplayerApiObserver)
    : BaseMultiplayerLevelPresenter(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext, interstitialAdRepository,
        analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver) {

    /**
     * Returns a constant, so the timer is never enabled for this level.
     */
    fun isTimerEnabled(): Boolean = false
    /**
     * Starts as a pair of empty strings, so the String casts in buildFailedText and
     * onLevelPrepared succeed even before prepareInBackground stores the level's pair.
     */
    private var currentResult: IntPair<Any, Any> = IntPair("", "")

    override fun prepareInBackground() {
        currentResult = levelPicker.getItem(level)
    }

    override fun buildFailedText(): String {
        // The failure message is built from the expected answer, which is the pair's second part.
        return (view as TimedLevelView).getCorrectMessage(currentResult.second as String)
    }

    fun getStarCount(): Int {
        return 0
    }

    fun getBonusCount(): Int {
        return 0
    }

    override fun roundsCount(): Int {
        return 5
    }

    /**
     * Re-enables the inputs that submitTime disables and shows the pair's first part as the title.
     */
    override fun onLevelPrepared() {
        (view as TimedLevelView).setInputsEnabled(true)
        (view as TimedLevelView).showTitle(currentResult.first as String)
    }

    fun submitTime(hour: String, minute: String) {
        // A call does nothing unless the level is playable and ClickThrottle.canClick(200L)
        // returns true.
        if (isPlayable()) {
            if (ClickThrottle.canClick(200L)) {
                mediaRepository.vibrateClick()
                mediaRepository.playClickMusic()
                (view as TimedLevelView).setInputsEnabled(false)
                // Pad both parts to two digits before comparing with the expected "HH:MM"
                val hour1 = if (hour.length == 1) "0$hour" else hour
                // Only one-character parts are padded: hour "7" and minute "5" become "07" and
                // "05", while "12" or an empty string pass through unchanged.
                val min = if (minute.length == 1) "0$minute" else minute
                val chosenTime = AnimatorUtils.concat(hour1, ":", min)
                // Comparison is exact string equality with the pair's second part, so the expected
                // value must itself use two-digit parts.
                if (chosenTime == currentResult.second) {
                    onCorrectAnswer()
                } else {
                    onWrongAnswer()
                }
            }
        }
    }

    override fun onResume() {
        // Runs the base resume handling first, then calls onRetry on the view.
        super.onResume()
        (view as TimedLevelView).onRetry()
    }
}
