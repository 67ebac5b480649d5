/*
 * Runs a two-round match level on BaseMemoryLevel: the player must make a set number of taps on
 * cells matching a target value. prepareInBackground reads the required count and the target from
 * the first pair of levelSequence before shuffling the sequence. checkStep counts matching taps
 * and completes the level when the count reaches the target; any other tap animates the grid and
 * calls startObserving. onSaveMeConsumed continues a partly solved round by blanking matched pairs
 * and redrawing the reshuffled grid. The view is cast to both MultiplayerSquareGridFragment and
 * MultiplayerBaseGridLayoutLevelFragment, so it must be of both types.
 */
package app.cardgame

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.levels.multiplayer.BaseMemoryLevel
import app.game.levels.LevelDataSource
import app.multiplayer.grid.MultiplayerSquareGridFragment
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseGridLayoutLevelFragment

class MultiplayerGridMatchGame(
        levelsUsacase: LevelsUseCaseFactory,
        userProfile: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudRepository: CloudUserProfileFactory,
        leaderboardRepository: LeaderboardFactory,
        schedulerProvider: SchedulerProvider,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        levelDataSource: LevelDataSource,
        adManager: MultiplayerGameLogicApiRepository,
        multiplayerApiObserver: MultiplayerApiObserver
): BaseMemoryLevel(levelsUsacase, userProfile, mediaRepository, cloudRepository, leaderboardRepository, schedulerProvider, interstitialAdRepository, analyticsRepository, levelDataSource, adManager, multiplayerApiObserver) {

    /**
     * Value the player has to find; it is taken from levelSequence[0].second before the shuffle
     * and compared with each tap's col.
     */
    var targetValue: Int = 0
    /**
     * Number of matching taps that ends the round, taken from levelSequence[0].first.
     */
    private var targetMatches: Int = 0
    /**
     * Correct taps so far in this round. prepareInBackground resets it to 0, and onSaveMeConsumed
     * reads it to decide how many pairs to blank.
     */
    private var matchedCount: Int = 0
    /** Set by the square grid screen: its squares are matched by their image (read by nothing here). */
    var matchByImage = false

    override fun roundsCount() = 2

    fun getExtraTime() = 0

    fun getPenalty() = 0

    override fun prepareInBackground() {
        super.prepareInBackground()
        // Both reads happen before the shuffle, so the target always comes from the first pair as
        // generated. levelSequence must be non-null and non-empty at this point, or these lines
        // throw.
        targetMatches = levelSequence!![0].first
        targetValue = levelSequence!![0].second
        matchedCount = 0
        levelSequence!!.shuffle()
    }

    override fun checkStep(row: Int, col: Int, value: Int) {
        // Taps are ignored entirely while isPlayable() is false.
        if (!isPlayable()) return
        mediaRepository.vibrateClick()
        mediaRepository.playClickMusic()
        // A tap counts when its col argument equals targetValue. Example: with targetMatches 3 and
        // targetValue 5, three taps with col 5 are needed, and the third one calls completeLevel.
        if (col == targetValue) {
            matchedCount++
            if (matchedCount >= targetMatches) {
                completeLevel()
            }
        } else {
            (view as MultiplayerBaseGridLayoutLevelFragment<*>).pulseByIndex(0, targetValue, 0)
            (view as MultiplayerBaseGridLayoutLevelFragment<*>).shakeByIndex(0, 0, value)
            // After a wrong tap, the target is pulsed and the tapped value shaken before the
            // round is lost.
            startObserving()
        }
    }

    override fun onLevelPrepared() {
        // The square grid screen's instructions are shown after the base preparation, once for
        // every prepared round.
        super.onLevelPrepared()
        (view as MultiplayerSquareGridFragment).showInstructions()
    }

    override fun useHint() {
        // The hint zooms out around targetValue with the flag set to true; it does not change
        // matchedCount.
        super.useHint()
        (view as MultiplayerBaseGridLayoutLevelFragment<*>).zoomOutSome(0, targetValue, 0, true)
    }

    override fun onSaveMeConsumed() {
        // With no correct taps yet, the base save-me handling runs unchanged and nothing is
        // blanked.
        if (matchedCount == 0) {
            super.onSaveMeConsumed()
            return
        }
        resetRound()
        (view as MultiplayerBaseGridLayoutLevelFragment<*>).clearChildAnimations()
        // toKeep starts at matchedCount and drops by one for each pair already blanked (second ==
        // 0), so pairs blanked by an earlier save-me are not counted twice. Example: matchedCount
        // 3 with one pair already at 0 leaves toKeep at 2.
        var toKeep = matchedCount
        for (n in levelSequence!!) if (n.second == 0) toKeep--
        for (n in levelSequence!!) {
            // That many pairs still holding targetValue are set to 0, in list order. If fewer such
            // pairs remain, toKeep stays above zero and the loop simply ends.
            if (n.second == targetValue && toKeep > 0) {
                n.second = 0
                toKeep--
            }
        }
        // The sequence is shuffled again before the redraw, so blanked cells and the remaining
        // targets land in new grid positions; matchedCount itself is not reset here.
        levelSequence!!.shuffle()
        (view as MultiplayerBaseGridLayoutLevelFragment<*>).animateGridChange(gridRows, gridColumns, levelSequence!!)
        // Sets ClickThrottle.lastClickTime to 0 after the redraw, so the throttle no longer holds
        // the time of the tap that came before the save-me.
        ClickThrottle.lastClickTime = 0L
    }


}
