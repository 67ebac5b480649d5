/*
 * Runs a two-phase memory level on a 3x3 grid. In the memorize phase each cell gets a duration
 * value and a 5000 ms mini timer runs. The layout then animates out and back in for the find
 * phase, where the player must pick the cell tagged as the winner. isMemorizeSection carries the
 * phase between generateGame, updateViewGeneratedGame, onLayoutAnimatedIn, onMiniTimerEnd and
 * onImageClicked. generateGame only rebuilds the grid while that flag is true, so the find phase
 * reuses the memorized values, and find-phase clicks wait for a two-second timer that sets
 * isGameStarted.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel6PresenterImpl constructor(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository
) : BaseLevelPresenterImpl<AccuracyLevel6View>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory,
        executionContext,
        interstitialAdRepository,
        analyticsRepository),
        AccuracyLevel6Presenter {

    /**
     * Hint and round limits are fixed getters: no hints at all and a single round.
     */
    private val hintsPerLevel: Int
        get() = 0
    override fun getMaxHintsPerLevel() = hintsPerLevel
    private val hintsPerRound: Int
        get() = 0
    override fun getMaxHintsPerRound() = hintsPerRound
    private val levelRounds: Int
        get() = 1
    override fun getTotalRounds() = levelRounds

    /**
     * Grid shape sent to the view; columns is set to 3 during generation and rows is derived from
     * the list size.
     */
    private var columns: Int = 0
    private var rows: Int = 0
    /**
     * Set to the first entry of durationList before any shuffling, so it holds the winning tag and
     * its delay; updateViewGeneratedGame dereferences it with !!, so a memorize-phase generateGame
     * must have run first.
     */
    private var winningPair: RPairDouble<String, Float>? = null
    private val winningTag = "1"

    /**
     * Cells in grid order; only three carry a non-empty tag ("1", "2", "3"), and the rest use an
     * empty tag.
     */
    private val durationList = mutableListOf<RPairDouble<String, Float>>()

    /**
     * True while the player is memorizing and false during the find phase; it changes in
     * onMiniTimerEnd, onImageClicked, the restart handler and the hint and save-me callbacks.
     */
    private var isMemorizeSection : Boolean = true

    /**
     * Pending two-second delay before find-phase clicks count, kept so it can be disposed on
     * restart or re-entry.
     */
    private var findPhaseTimerDisposable: Disposable? = null

    init {
        canUndoFirstRound = true
        pauseReadTextRounds = 0
    }

    override fun generateGame() {

        // Skipped in the find phase so the view gets the same values it showed while memorizing.
        if (isMemorizeSection) {

            durationList.clear()

            val delays = mutableListOf<Float>()

            // Builds five cumulative delays from the round's increment; for round 1 this gives
            // about 0.082, 0.164, 0.246, 0.328 and 0.41.
            var accDelay = 0.0f

            if (round == 1) {

                for (i in 0..4) {

                    accDelay += 0.082f

                    delays.add(accDelay)
                }
            } else if (round == 2) {

                for (i in 0..4) {

                    accDelay += 0.080f

                    delays.add(accDelay)
                }
            } else if (round == 3) {

                for (i in 0..4) {

                    accDelay += 0.075f

                    delays.add(accDelay)
                }
            } else if (round == 4) {

                for (i in 0..4) {

                    accDelay += 0.076f

                    delays.add(accDelay)
                }
            } else if (round == 5) {

                for (i in 0..4) {

                    accDelay += 0.075f

                    delays.add(accDelay)
                }
            }

            // After shuffling, delays[0] becomes the winner's delay and delays[1] to delays[4] the
            // rest.
            delays.shuffle()

            durationList.add(RPairDouble(winningTag, delays[0]))

            winningPair = durationList.get(0)

            durationList.add(RPairDouble("2", delays[1]))
            durationList.add(RPairDouble("3", delays[2]))

            // Shuffles only the three tagged entries, so the winner lands in a random one of their
            // slots.
            durationList.shuffle()

            // These inserts build [d3, T, d4, d1, T, d2, d3, T, d4], with T the shuffled tagged
            // cells at indices 1, 4 and 7, the middle column of the grid. Blank cells repeat d1 to
            // d4, so tags "2" and "3" share their delays with blank cells while the winner's d0
            // appears only once.
            durationList.add(0, RPairDouble("", delays[3]))
            durationList.add(2, RPairDouble("", delays[4]))
            durationList.add(3, RPairDouble("", delays[1]))
            durationList.add(5, RPairDouble("", delays[2]))
            durationList.add(6, RPairDouble("", delays[3]))
            durationList.add(RPairDouble("", delays[4]))

            columns = 3

            // Nine entries over three columns gives three rows.
            rows = durationList.size / columns
        }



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

    override fun onImageClicked(tag: String) {
        // Ignores the click when the base class disallows game clicks or
        // RClickUtils.allowClick(1000L) returns false.
        if (!isAllowGameClick || !RClickUtils.allowClick(1000L))
            return

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A click while memorizing ends the memorize phase early instead of counting as an answer.
        if (isMemorizeSection) {

            view.stopMiniTimer()

            updateUserSkippedMemorize()

        } else {

            // Resets the phase before reporting the result so the next generateGame builds a fresh
            // grid.
            isMemorizeSection = true

            if (winningTag == tag) {

                onGameCorrect()

            } else {

                // On a miss the view marks both the clicked tag and the winning tag.
                view.setFailed(tag)
                view.setWinning(winningTag)

                onGameFailed()

            }
        }


        // Every accepted click clears the started state; in the find phase it only turns true
        // again through the delay in onLayoutAnimatedIn.
        isGameStarted = false

    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        if (isMemorizeSection) {

            // The memorize phase lasts 5000 ms, after which onMiniTimerEnd switches to the find
            // phase.
            view.startMiniTimer(5000L)

        } else {

            view.forceStopMiniTimer()

            // Disposes any earlier delay so repeated animate-ins do not leave several timers
            // running.
            findPhaseTimerDisposable?.dispose()
            // Runs on executionContext.executionScheduler; isGameStarted becomes true only after
            // two seconds.
            findPhaseTimerDisposable = Completable.timer(2, TimeUnit.SECONDS, executionContext.executionScheduler).subscribe {

                isGameStarted = true
            }

        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()

        // Returns to the memorize phase and cancels the pending find delay so it cannot set
        // isGameStarted after the restart.
        isMemorizeSection = true

        findPhaseTimerDisposable?.dispose()

        isGameStarted = false

        view.forceStopMiniTimer()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        // Passes the winning tag so the view can narrow the choices.
        view.setFiftyFifty(winningTag)
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()

        // Flips to the find phase and animates the layout out; generateGame then keeps the grid
        // because the flag is false.
        if (isMemorizeSection) {

            isMemorizeSection = false

            view.startLayoutAnimateToOut()

        }

    }

    override fun onHintPassRoundSuccessConsumed() {

        // Set before calling super so any generation it triggers starts with a fresh memorize
        // grid.
        isMemorizeSection = true

        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()

        // Resumes in the find phase with the existing grid instead of memorizing again, and
        // RClickUtils is reset so the next click is not refused.
        isMemorizeSection = false

        RClickUtils.resetClick()

        view.animateUndo()
    }


}
