/*
 * Runs a two-phase memory round: the player first studies a grid of images under an 8-second mini
 * timer, then picks from a second grid the image at the entity's winning index. isMemorizeSection
 * selects the phase. The timer's end clears it and animates the layout out, so the next
 * updateViewGeneratedGame call shows the tap grid from the same entity, because generateGame only
 * builds a new entity while the flag is true. A correct tap resets the flag and then advances the
 * round or ends the game. A wrong tap marks both the winning image and the chosen one, then fails
 * the game.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.memory.Memory36Entity
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel36PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val baseColorGeneratorLevel: MemoryLevel36Generator) : BaseLevelPresenterImpl<BaseMemorizeImageLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseMemorizeImagePresenter {

    /**
     * Null until generateGame runs in the memorize phase; every later use dereferences it with !!,
     * so a view callback arriving before that would throw.
     */
    private var memory36Entity: Memory36Entity? = null
    private var isMemorizeSection: Boolean = false
    /**
     * Becomes true only after the tap grid has been handed to the view, so taps made during the
     * switch between grids are ignored.
     */
    private var isWaitingForTapSection: Boolean = false

    init {
        this.isMemorizeSection = true
        isForcedDisabledSaveMe = true
        canUndoFirstRound = true

        //display immediately, no pause for reading text
        pauseReadTextRounds = 0
    }

    /**
     * The entity is only regenerated in the memorize phase; in the tap phase the entity shown
     * earlier is kept so that winningImage still refers to what the player studied.
     */
    override fun generateGame() {
        super.generateGame()
        if (isMemorizeSection) {
            this.isWaitingForTapSection = false
            memory36Entity = baseColorGeneratorLevel.generate(round)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()

        if (isMemorizeSection)
            view.startMiniTimer(8000)
        else
            view.stopMiniTimer()
    }


    override fun updateViewGeneratedGame() {
        if (isMemorizeSection) {
            view.setMemorizeNextImageText()
            view.resetViewsToInitial()
            // Rows are derived by integer division, e.g. 12 images in 4 columns gives 3 rows; a
            // count that does not divide evenly loses the last partial row, and zero columns would
            // throw.
            view.setValues(memory36Entity!!.imagesToMemorize, memory36Entity!!.columnsToMemorize, memory36Entity!!.imagesToMemorize.size / memory36Entity!!.columnsToMemorize)

            showSkipMemorizeToastIfNeeded()
        } else {
            view.stopMiniTimer()
            view.setTapPictureMemorized()
            view.setValues(memory36Entity!!.imagesToTap, memory36Entity!!.columnsToTap, memory36Entity!!.imagesToTap.size / memory36Entity!!.columnsToTap)
            isWaitingForTapSection = true
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        isMemorizeSection = true
        view.forceStopMiniTimer()
    }


    override fun onItemClicked(row: Int, image: Int, column: Int) {
        // Taps are ignored while the base class disallows them, and also within the 600 ms
        // throttle window.
        if (!isAllowGameClick || !RClickUtils.allowClick(600)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // A tap during the study phase stops the timer and records that the player skipped
        // memorizing.
        if (isMemorizeSection) {
            view.stopMiniTimer()
            updateUserSkippedMemorize()
        } else if (isWaitingForTapSection) {
            // The flag is reset before the outcome so that the next round generated from here
            // starts in the study phase again; resetClick lets the first tap of that round through
            // without waiting for the 600 ms window.
            isMemorizeSection = true
            RClickUtils.resetClick()

            if (image == memory36Entity!!.winningImage) {
                if (isLastRound)
                    onGameCorrect()
                else {
                    increaseTheRound()
                    startNextRound()
                }
            } else {
                // On a miss, the winning image is shown as correct and the tapped column as failed
                // before the base class handles the failure.
                view.setCorrect(0, memory36Entity!!.winningImage, 0)
                view.setFailed(0, 0, column)
                onGameFailed()
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // Timer ends outside the study phase, such as after a restart, are ignored so that the
        // layout is not animated out twice.
        if (!isMemorizeSection) return

        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The fifty-fifty hint is built around winningImage, so it keeps the correct choice
        // visible.
        view.setFityFifty(true, 0, memory36Entity!!.winningImage, 0)
    }


    /**
     * Save-me resumes directly in the tap phase with the existing entity, skipping the study grid;
     * the click throttle is reset so the next tap counts at once.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        this.isMemorizeSection = false

        view.setValues(memory36Entity!!.imagesToTap, memory36Entity!!.columnsToTap, memory36Entity!!.imagesToTap.size / memory36Entity!!.columnsToTap)
        RClickUtils.resetClick()
    }

    override fun isMemorizeSection(): Boolean = this.isMemorizeSection

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }
}
