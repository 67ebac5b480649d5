/*
 * Runs a two-phase memory round: a three-by-three grid of float values is shown while a 2500 mini
 * timer runs, and then the player must pick the entry tagged "1". The isMemorizeSection flag
 * drives the flow. generateGame builds a new grid only while the flag is true, and while it is
 * false generateGame keeps the current grid. onMiniTimerEnd sets the flag to false and animates
 * the layout out, so updateViewGeneratedGame can then show the same grid in its find phase. A
 * click in the memorize phase only ends the timer early. A click in the find phase scores the
 * round and sets the flag back, so the next round builds a fresh grid.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenterImpl

class MultiplayerAccuracyLevel11PresenterImpl(
    levelsUsecaseFactory: LevelsUsecaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: ExecutionContext,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerAccuracyLevel11View>(
    levelsUsecaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
  ), MultiplayerAccuracyLevel11Presenter {

    /**
     * Tag of the single correct entry. The other scored entries get tags "2" to "5", and the
     * filler entries get an empty tag.
     */
    private val winningTag = "1"
    /**
     * Set by generateGame to the entry holding winningTag. updateViewGeneratedGame unwraps it with
     * !!, so generateGame must run at least once before the view is updated.
     */
    private var winningPair: RPairDouble<String, Float>? = null
    private val durationList = ArrayList<RPairDouble<String, Float>>()

    /**
     * True while the player memorizes and false while the player searches. It also decides whether
     * generateGame builds a new grid or keeps the current one.
     */
    private var isMemorizeSection = true

    private var columns = 0
    private var rows = 0

    override fun getMaxHintsPerRound(): Int = 1
    override fun getMaxHintsPerLevel(): Int = 5
    override fun getTotalRounds(): Int = 5

    /**
     * Sets the base flag canUndoFirstRound, so the first round can be undone too.
     */
    init {
        canUndoFirstRound = true
    }

    /**
     * A restart or reload always returns to the memorize phase and force-stops the mini timer, so
     * a running countdown does not carry over.
     */
    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }

    override fun generateGame() {

        // Outside the memorize phase, the grid built for that phase is kept unchanged for the
        // player to search.
        if (!isMemorizeSection) return
        durationList.clear()
        val durationsNames = ArrayList<Float>()
        var estimated = 0f
        // Each round makes five cumulative steps, and later rounds use smaller steps, so the
        // values sit closer together. Round 1 gives 0.06, 0.12, 0.18, 0.24 and 0.30, while round 5
        // runs from 0.036 up to 0.18. Only rounds 1 to 5 are handled, and the indexing below needs
        // all five values.
        if (round == 1) {
            val increment = 0.06f
            for (i in 0..4) {
                estimated += increment
                durationsNames.add(estimated)
            }
        } else if (round == 2) {
            val increment = 0.05f
            for (i in 0..4) {
                estimated += increment
                durationsNames.add(estimated)
            }
        } else if (round == 3) {
            val increment = 0.045f
            for (i in 0..4) {
                estimated += increment
                durationsNames.add(estimated)
            }
        } else if (round == 4) {
            val increment = 0.04f
            for (i in 0..4) {
                estimated += increment
                durationsNames.add(estimated)
            }
        } else if (round == 5) {
            val increment = 0.036f
            for (i in 0..4) {
                estimated += increment
                durationsNames.add(estimated)
            }
        }
        // After the shuffle, value 0 goes to the winning tag and values 1 to 4 go to tags "2" to
        // "5".
        durationsNames.shuffle()
        durationList.add(RPairDouble(winningTag, durationsNames[0]))
        winningPair = durationList[0]
        for (i in 1..4) {
            durationList.add(RPairDouble("" + (i + 1), durationsNames[i]))
        }
        // The five tagged entries are shuffled. Then four untagged fillers, reusing values 1 to 4,
        // are inserted. Each insert shifts the later items, so index 6 counts in the seven-item
        // list. The fillers end at positions 0, 2, 6 and 8, the corners of the grid, giving nine
        // entries in all.
        durationList.shuffle()
        durationList.add(0, RPairDouble("", durationsNames[1]))
        durationList.add(2, RPairDouble("", durationsNames[2]))
        durationList.add(6, RPairDouble("", durationsNames[3]))
        durationList.add(RPairDouble("", durationsNames[4]))

        // Nine entries over three columns give three rows.
        columns = 3
        rows = durationList.size / columns
    }

    override fun updateViewGeneratedGame() {

        view.setValues(durationList, winningPair!!, columns, rows, isMemorizeSection)
        if (isMemorizeSection) {
            view.setMemorizeText()
            view.resetViewsToInitial()
            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setFindImageText()
        }
    }

    override fun onImageClicked(tag:String) {

        // Clicks are ignored when the base disallows game clicks or when
        // RClickUtils.allowClick(1000) rejects them.
        if (!isAllowGameClick() || !RClickUtils.allowClick(1000)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // In the memorize phase, a click only cuts the timer short and records the skip. It does
        // not score the round.
        if (isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()
        } else {
            // The flag is set back before scoring, so the next generateGame builds a new grid. On
            // a wrong pick, the view marks the clicked tag and the winning tag before the failure
            // is reported.
            isMemorizeSection = true
            if (winningTag == tag) {
                onGameCorrect()
            } else {
                view.setFailed(tag)
                view.setWinning(winningTag)
                onGameFailed()
            }
        }
    }

    /**
     * Passing the round with a hint also returns to the memorize phase. The flag is set before the
     * base call, so whatever that call triggers sees the memorize phase.
     */
    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        view.setFiftyFifty(winningTag)
    }

    /**
     * Once the layout has animated in, the memorize phase starts the 2500 timer, while the find
     * phase keeps the timer stopped.
     */
    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        if (isMemorizeSection) {
            view.startMiniTimer(2500)
        } else {
            view.stopMiniTimer()
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        if (!isMemorizeSection) {
            return
        }
        // Ends the memorize phase and animates the layout out. The check above makes a timer end
        // during the find phase do nothing.
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    /**
     * Save me resumes in the find phase with the same grid, because generateGame keeps the grid
     * while the flag is false. It also resets the RClickUtils click state before the undo
     * animation.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = false
        RClickUtils.resetClick()
        view.animateUndo()
    }
}
