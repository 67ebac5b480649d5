/*
 * Runs a multiplayer quiz level. Each round, the generator produces a text item holding a title,
 * choices, an image and the winning text, and the view is filled from it. A tapped choice is
 * compared with the winning text to take the correct or failed path, and a wrong tap marks both
 * the right option and the chosen one. Options and help hints can be locked for a number of
 * seconds supplied by the view, using an Rx timer kept in the shared disposables. The round count
 * and hint availability are delegated to the view.
 */
package net.selvovex.presenters.game.multiplayer.base

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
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
import net.selvovex.entities.levels.generalknowledge.QuizzTextItem
import net.selvovex.presenters.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzTextGenerator

class MultiplayerBaseQuizzLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                             localUserProfileFactory: LocalUserProfileFactory,
                                             mediaRepository: MediaRepository,
                                             cloudUserProfileFactory: CloudUserProfileFactory,
                                             leaderboardFactory: LeaderboardFactory,
                                             executionContext: ExecutionContext,
                                             interstitialAdRepository: InterstitialAdRepository,
                                             analyticsRepository: AnalyticsRepository,
                                             baseGenerator: BaseQuizzTextGenerator,
                                             multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                             multiplayerApiObserver: MultiplayerApiObserver
) : MultiplayerBaseLevelPresenterImpl<MultiplayerBaseQuizzLevelView>(
        levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository,
        multiplayerGameLogicApiRepository, multiplayerApiObserver),
        MultiplayerBaseQuizzLevelPresenter {

    private val baseGenerator: BaseQuizzTextGenerator = baseGenerator
    /**
     * Item of the current round, set only by generateGame and dereferenced with !! elsewhere, so
     * generateGame must run before update, click or hint handling.
     */
    private var currentGKItem: QuizzTextItem ? = null


    override fun bind(boundView: View) {
        super.bind(boundView)
        // Called after super.bind, so view here refers to the newly bound view.
        view.initViews()
    }

    override fun canUseHelpHints(): Boolean {
        // Hints are offered only when both the view and the superclass allow them.
        return if (view.canUseHint()) super.canUseHelpHints() else false
    }

    override fun generateGame() {
        super.generateGame()
        // Each new round re-enables hint use before its item is generated.
        canUseHint = true
        currentGKItem = baseGenerator.generate(round)
    }

    override fun getMaxHintsPerRound(): Int {
        // One hint per round, spent as the fifty-fifty reveal in onHelpHintSuccessConsumed.
        return 1
    }

    override fun getTotalRounds(): Int {
        return view.getTotalRounds()
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // The generator is told to regenerate after the superclass has handled the restart or
        // reload.
        baseGenerator.reGenerate()
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // Passes the winning text so the view can narrow the choices; throws if no item has been
        // generated.
        view.setFityFifty(currentGKItem!!.winningText!!)
    }

    override fun onItemClicked(text: String) {
        // A tap counts only when game clicks are allowed, RClickUtils.allowClick(500L) permits it
        // and the text is non-empty; allowClick is only reached when isAllowGameClick is true.
        if (isAllowGameClick && RClickUtils.allowClick(500L) && !text.isEmpty()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()
            // Exact, case-sensitive comparison with the winning text; a null winning text makes
            // every tap a failure.
            if (text.equals(currentGKItem!!.winningText)) {
                onGameCorrect()
            } else {
                // After the failure is reported, the view marks the right answer and the wrongly
                // tapped one.
                onGameFailed()
                view.setCorrect(currentGKItem!!.winningText!!)
                view.setFailed(text)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // For a running game past round 1, a new item is generated only if the view asks for it
        // and no hint was used this round, so a round with a spent hint keeps its item.
        if (!isGameOver && isGameStarted) {
            if(round > 1 && view.onResumeGenerate() && hintsUsedOnCurrentRound == 0) {
                generateGame()
                updateViewGeneratedGame()
            }
        }
        // Re-applies the view's lock whenever the game is not over; if a new item was just shown,
        // its timer is replaced, because disableForSeconds clears the disposables first.
        if(!isGameOver) {
            val disableUntil = view.getDisableSeconds()
            disableForSeconds(disableUntil)
        }
    }

    // Keeps the answer options and help hints locked for the given number of seconds
    private fun disableForSeconds(disableSeconds: Long) {
        // Zero means no lock: options are enabled at once, with no timer and no hint change.
        if(disableSeconds == 0L) {
            view.enableOptions()
        } else {
            view.disableOptions()
            // Clearing cancels an earlier lock timer, so two timers cannot re-enable options at
            // different times; anything else held in disposables is disposed too.
            disposables.clear()
            // The hint lock receives the same span, narrowed to Int.
            disableUseHelpHint(disableSeconds.toInt())
            disposables.add(
                    Completable
                            .timer(disableSeconds, TimeUnit.SECONDS)
                            .subscribe(
                                    {
                                        // Options return when the timer completes; the error
                                        // handler does the same, so a failed timer never leaves
                                        // them locked.
                                        view.enableOptions()
                                    },
                                    {
                                        view.enableOptions()
                                    }
                            )
            )
        }
    }

    override fun updateViewGeneratedGame() {
        // Fills title, choices and image, then resets the views before applying the lock; each !!
        // throws if generateGame has not set the item or its choices are null.
        view.setAskTitle(currentGKItem!!.title)
        view.setValues(currentGKItem!!.choisesTexts!!.toList())
        view.setImage(currentGKItem!!.image)
        view.resetViewsToInitial()
        // Each shown round gets the view's lock time: 3 locks the options for 3 seconds, and 0
        // enables them at once.
        val disableUntil = view.getDisableSeconds()
        disableForSeconds(disableUntil)
    }
}
