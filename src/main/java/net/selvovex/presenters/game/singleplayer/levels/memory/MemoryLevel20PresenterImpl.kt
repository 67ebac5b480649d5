/*
 * Runs a nine-card memory round: a shuffled sequence of card indices is played back one colorized
 * card at a time, and then the player taps the cards in that order. Both deques get the same
 * sequence. Playback drains memorizeDeques through alternating colorizeCard and
 * onCardColorFinished calls, and taps drain correctDeques. The isMemorizeSection flag decides
 * which phase updateViewGeneratedGame shows and whether generateGame builds a new sequence.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class MemoryLevel20PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                 localUserProfileFactory: LocalUserProfileFactory,
                                 mediaRepository: MediaRepository,
                                 cloudUserProfileFactory: CloudUserProfileFactory,
                                 leaderboardFactory: LeaderboardFactory,
                                 executionContext: ExecutionContext,
                                 interstitialAdRepository: InterstitialAdRepository,
                                 analyticsRepository: AnalyticsRepository,
                                 private val memoryLevelGenerator: MemoryLevel20Generator)
    : BaseLevelPresenterImpl<MemoryLevel20View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), MemoryLevel20Presenter {

    /**
     * Expected tap order; a correct tap removes the head, and a wrong tap leaves it in place.
     */
    private val correctDeques = ArrayDeque<Int>()
    private val memorizeDeques = ArrayDeque<Int>()
    /**
     * True during playback; taps are ignored, and generateGame regenerates only while this is
     * true.
     */
    private var isMemorizeSection = true
    /**
     * The first card waits delay + 1200 = 1700 before colorizing, each later card waits 500, and
     * each colorization lasts duration.
     */
    private val duration = 1000L
    private val delay = 500L
    private val durationClickAnimation = 90L

    private var correctColor = 0
    private var waitingColor = 0

    private var version = 0

    /**
     * Set by a hint so that the colorization callback it causes does not advance the playback.
     */
    private var isHintConsumed = false

    init {
        isForcedDisabledSaveMe = true
        canUndoFirstRound = true

        setPauseReadTextRounds(0)
    }

    override fun getMaxHintsPerLevel(): Int = 20
    override fun getMaxHintsPerRound(): Int = 5
    override fun getTotalRounds(): Int = 3



    /**
     * With the flag off, after playback or save-me, the sequence is kept and only the hint flag
     * resets.
     */
    override fun generateGame() {
        if(isMemorizeSection) {
            super.generateGame()
            val rpd = memoryLevelGenerator.generate(round)

            correctColor = rpd.first[0]
            waitingColor = rpd.first[1]

            // Shuffles the generator's list in place, so that list must be mutable; both deques
            // then share that order.
            Collections.shuffle(rpd.second)
            correctDeques.clear()
            memorizeDeques.clear()
            for (value in rpd.second) {
                correctDeques.add(value)
                memorizeDeques.add(value)
            }
            view.setTags(Arrays.asList(0,1,2,3,4,5,6,7,8))
            view.setVersion(++version)
        }

        isHintConsumed = false
    }


    private fun startMemorizeSection() {
        disposables.clear()

        view.disableUseHelpHint()
        view.setMemorizeYellowCards()
        view.resetViewsToInitial()

        view.setAllCardsWithColor(waitingColor)
        view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay + 1200, duration)
    }

    private fun startWaitingGame() {
        view.setTapPictureMemorized()
        view.setAllCardsWithColor(waitingColor)

        view.enableUseHelpHint()
    }

    override fun updateViewGeneratedGame() {
        if(isMemorizeSection) {
            startMemorizeSection()
        }else{
            startWaitingGame()
        }
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // Makes the next generateGame build a fresh sequence rather than keep the current one.
        isMemorizeSection = true
        view.clearPostAnimations()
    }

    override fun startNextRound() {
        isMemorizeSection = true
        super.startNextRound()
    }

    override fun onRestartFabClicked() {
        super.onRestartFabClicked()
        view.clearPostAnimations()
    }

    override fun onCardColorFinished(index: Int) {
        if(isHintConsumed) {
            isHintConsumed = false
            return
        }

        // When the last index has played, the phase flips to tapping and the layout animates out.
        if(memorizeDeques.isEmpty()) {
            isMemorizeSection = false
            view.startLayoutAnimateToOut()
        }else{
            view.colorizeCard(version, memorizeDeques.pollFirst(), waitingColor, correctColor, delay, duration)
        }
    }



    override fun onCardClicked(index: Int, value: Int) {
        // Taps count only after playback, when game clicks are allowed and RClickUtils accepts the
        // click.
        if(!isMemorizeSection && isAllowGameClick && RClickUtils.allowClick(50)) {

            if(correctDeques.isEmpty()) {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                onGameCorrect()
            }else {
                vibrateClickIfNeeded()
                playClickIfNeeded()
                val correctTag = correctDeques.pollFirst()
                if (correctTag != null && correctTag == index) {
                    view.animateClickCard(index, waitingColor, correctColor, durationClickAnimation)

                    if (correctDeques.isEmpty()) {
                        onGameCorrect()
                    }
                } else {
                    // On a mistake the expected index goes back to the head, so hints and retries
                    // still target it: with [1, 7] left, tapping 2 restores [1, 7] and marks 1 as
                    // the winning card and 2 as wrong.
                    correctDeques.addFirst(correctTag)
                    view.animateWinningCard(correctTag)
                    view.animateWrongCard(index)
                    onGameFailed()
                }
            }
        }

    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()

        isHintConsumed = true
        // Colorizes the next expected card without removing it, so the player must still tap it.
        view.colorizeCard(version, correctDeques.peekFirst(), waitingColor, correctColor, delay, duration)
    }

    /**
     * Skips replaying the sequence: the views and click throttle reset, and the tapping phase
     * resumes with the remaining correctDeques.
     */
    override fun onSaveMeSuccessConsumed() {
        makeSaveMeConsumedModificationsNeeded()

        view.resetViewsToInitial()
        isMemorizeSection = false
        RClickUtils.resetClick()
        startWaitingGame()
    }
}
