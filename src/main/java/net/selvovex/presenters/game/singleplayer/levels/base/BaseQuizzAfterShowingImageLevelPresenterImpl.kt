/*
 * Runs a memorize-then-answer quiz: each round first shows an image under a mini timer, then asks
 * a text question with choices. isMemorizeSection switches between the phases. generateGame only
 * draws a new item while it is true; onMiniTimerEnd clears it and animates the layout out;
 * updateViewGeneratedGame then shows the question for that same item. isWaitingForTapSection keeps
 * answers from counting until the question is on screen. A correct answer, a pass-round hint,
 * save-me or a restart turns the memorize phase back on, and the option buttons are disabled for
 * the view's disableSeconds through an RxJava timer.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import io.reactivex.Completable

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
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem
import net.selvovex.presenters.View
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class BaseQuizzAfterShowingImageLevelPresenterImpl(
        levelsUsecaseFactory: LevelsUsecaseFactory,
        localUserProfileFactory: LocalUserProfileFactory,
        mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory,
        leaderboardFactory: LeaderboardFactory,
        executionContext: ExecutionContext,
        interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository,
        private val baseGenerator: BaseQuizzTextGenerator
): BaseLevelPresenterImpl<BaseQuizzAfterShowingImageLevelView>(levelsUsecaseFactory, localUserProfileFactory,
        mediaRepository,
        leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseQuizzAfterShowingImageLevelPresenter{

    /**
     * Item for the round. The question phase reuses the item drawn during memorize.
     */
    private var currentGKItem: QuizzTextItem? = null
    /**
     * True only once the question and choices are on screen; answers are judged only then.
     */
    private var isWaitingForTapSection: Boolean = false
    /**
     * Starts true, so the first round opens with the image.
     */
    private var isMemorizeSection: Boolean = true

    init {
        isForcedDisabledSaveMe = true
        pauseReadTextRounds = 0
    }

    override fun bind(boundView: View) {
        super.bind(boundView)
        view.initViews()
    }

    override fun onResume() {
        super.onResume()
        // Regenerates only for a running game past round 1, and only if the view asks for it.
        if(!isGameOver && isGameStarted && round > 1 && view.onResumeGenerate()){
            generateGame()
            updateViewGeneratedGame()
        }
        // Options are disabled for a while on resume, unless a hint was used this round or a
        // stop-timer was used on this level.
        if(!isGameOver && hintsUsedOnCurrentRound == 0 && stopTimerUsedOnCurrentLevel == 0){
            disableForSeconds(view.disableSeconds)
        }
    }

    override fun generateGame() {
        // In the question phase nothing is drawn, so the memorized item stays in currentGKItem.
        if (isMemorizeSection) {
            isWaitingForTapSection = false

            super.generateGame()

            super.generateGame()
            canUseHint = true

            currentGKItem = baseGenerator.generate(round)
        }
    }

    override fun onLayoutAnimatedIn() {
        super.onLayoutAnimatedIn()
        // The mini timer runs only while memorizing, and its length comes from the view for each
        // round.
        if (isMemorizeSection) {
            view.startMiniTimer(view.getMiniTimerDuration(round))
        } else {
            view.stopMiniTimer()
        }
    }

    override fun getTotalRounds(): Int {
        return view.totalRounds
    }

    override fun getMaxHintsPerRound(): Int {
        return 1
    }

    /**
     * Example: with disableSeconds 3, options stay off for three seconds and come back whether the
     * timer completes or errors; 0 leaves them untouched. disposables.clear() disposes every
     * subscription held there, including a still-pending earlier timer, so only the latest timer
     * re-enables the options.
     */
    private fun disableForSeconds(seconds: Long){
        if(seconds == 0L) return

        view.disableOptions()
        disposables.clear()
        disposables.add(Completable.timer(seconds, TimeUnit.SECONDS)
                .subscribe({
                    view.enableOptions()
                }, {
                    view.enableOptions()
                }))
    }

    override fun updateViewGeneratedGame() {
        if (!isMemorizeSection) {
            view.stopMiniTimer()
            view.setAskTitle(currentGKItem!!.title)
            view.setValues(currentGKItem!!.choisesTexts.toList())
            view.setImage(0)
            view.resetViewsToInitial()
            disableForSeconds(view.disableSeconds)
            // Set only after the question is fully shown.
            isWaitingForTapSection = true
        } else {
            view.setMemorizeImage()
            view.setImage(currentGKItem!!.image)
            view.resetViewsToInitial()
        }
    }

    override fun onItemClicked(item: String) {
        // Empty strings, throttled taps and taps while the game disallows clicks are ignored. 600
        // is the delay passed to RClickUtils.
        if (isAllowGameClick() && RClickUtils.allowClick(600) && item.isNotEmpty()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            if (isMemorizeSection) {
                // Tapping during the memorize phase stops the mini timer
                view.stopMiniTimer()
            } else if (isWaitingForTapSection) {
                // If the text choosen is wrong, fail
                if (item != currentGKItem!!.winningText) {
                    // Wrong
                    onGameFailed()
                    // After failing, the view marks the right text and the chosen one and shows
                    // the image again.
                    view.setCorrect(currentGKItem!!.winningText)
                    view.setFailed(item)
                    view.setImage(currentGKItem!!.image)
                } else {
                    // Correct
                    isMemorizeSection = true

                    // Memorize is set before onGameCorrect, so the next round begins with the
                    // image.
                    onGameCorrect()
                }
            }
        }
    }

    override fun onMiniTimerEnd() {
        super.onMiniTimerEnd()
        // A timer end outside memorize is ignored, so the phase switches only once per round.
        if(!isMemorizeSection) return
        isMemorizeSection = false
        view.startLayoutAnimateToOut()
    }

    override fun onHintPassRoundSuccessConsumed() {
        // Set before super, so the round started by the pass-round hint opens in memorize.
        isMemorizeSection = true
        super.onHintPassRoundSuccessConsumed()
    }

    override fun onSaveMeSuccessConsumed() {
        // Does not call super. It applies the save-me changes itself, resets the view, returns to
        // memorize and starts the next round straight away.
        makeSaveMeConsumedModificationsNeeded()
        view.resetViewsToInitial()
        isMemorizeSection = true
        RClickUtils.resetClick()
        startNextRound()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The fifty-fifty is driven by the winning text of the current item.
        view.setFityFifty(currentGKItem!!.winningText)
    }

    override fun canUseHelpHints(): Boolean {
        // The view can veto help hints before the base rules are checked.
        return if(view.canUseHint()) super.canUseHelpHints() else false
    }

    override fun isForceLtr(): Boolean {
        return baseGenerator.isForceLtr
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()

        // A restart returns to memorize, stops the timer unconditionally and has the generator
        // start its questions over.
        isMemorizeSection = true
        view.forceStopMiniTimer()

        baseGenerator.reGenerate()
    }
}
