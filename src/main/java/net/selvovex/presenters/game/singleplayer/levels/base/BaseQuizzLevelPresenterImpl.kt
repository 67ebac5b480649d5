/*
 * Runs a text quiz level. The generator supplies a QuizzTextItem per round, and the view shows its
 * title, choice texts and image. The options and help hints are then locked for disableSeconds. On
 * resume, a round after the first may be replaced with a fresh question and locked again. Lock
 * timers live in the inherited disposables container, which every new lock clears. Answers are
 * compared as strings against winningText. As in the image variant, generateGame must precede
 * showing, clicking and hint consumption, because currentGKItem is read with !!.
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

class BaseQuizzLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                  localUserProfileFactory: LocalUserProfileFactory,
                                  mediaRepository: MediaRepository,
                                  cloudUserProfileFactory: CloudUserProfileFactory,
                                  leaderboardFactory: LeaderboardFactory,
                                  executionContext: ExecutionContext,
                                  interstitialAdRepository: InterstitialAdRepository,
                                  analyticsRepository: AnalyticsRepository,
                                  private val baseGenerator: BaseQuizzTextGenerator)
    : BaseLevelPresenterImpl<BaseQuizzLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseQuizzLevelPresenter {

    /**
     * Null until the first generateGame. Readers use !!.
     */
    private var currentGKItem: QuizzTextItem? = null

    override fun bind(boundView: View) {
        super.bind(boundView)
        view.initViews()
        // Read once at bind and kept; it falls back to 0.
        pauseReadTextRounds = view?.pauseReadTextRounds ?: 0
    }

    override fun onResume() {
        super.onResume()
        // A new question for the same round number needs all of these: game started and not over,
        // round 2 or later, the view asking for it, and no hint or stop timer used. For example,
        // resuming in round 3 under those conditions yields a fresh question for round 3. Round 1
        // is never replaced.
        if (!isGameOver && isGameStarted && round > 1 && view.onResumeGenerate() && hintsUsedOnCurrentRound == 0 && stopTimerUsedOnCurrentLevel == 0) {
            generateGame()
            updateViewGeneratedGame()
        }
        // Relocks only when no hint was used this round and no stop timer was used this level.
        // Otherwise the options stay as they are.
        if (!isGameOver && hintsUsedOnCurrentRound == 0 && stopTimerUsedOnCurrentLevel == 0)
            disableForSeconds(view.disableSeconds)
    }

    override fun generateGame() {
        super.generateGame()
        canUseHint = true
        currentGKItem = baseGenerator.generate(round)
    }

    // Disables the options (and help hints) and re-enables the options once the timer ends (or fails)
    private fun disableForSeconds(seconds: Long) {
        // Zero enables the options right away instead of leaving them as they were.
        if (seconds == 0L) {
            view.enableOptions()
            return
        }
        view.disableOptions()

        // clear() disposes every subscription in the shared container, including any earlier lock
        // timer, before the new one is added.
        disposables.clear()
        // Help hints are blocked for the same span, converted to Int, so 5 s of locked options
        // also means 5 s without hints.
        disableUseHelpHint(seconds.toInt())

        // Both outcomes of the timer re-enable the options.
        disposables.add(Completable.timer(seconds, TimeUnit.SECONDS)
                .subscribe({ view.enableOptions() }, { view.enableOptions() }))

    }

    override fun updateViewGeneratedGame() {
        val title = currentGKItem!!.title
        view.setAskTitle(title)
        view.setValues(currentGKItem!!.choisesTexts.toList())
        view.setImage(currentGKItem!!.image)
        view.resetViewsToInitial()
        disableForSeconds(view.disableSeconds)
    }

    override fun isForceLtr(): Boolean {
        return baseGenerator.isForceLtr
    }

    override fun onItemClicked(eId: String) {
        // The click is ignored while game clicks are disallowed or when
        // RClickUtils.allowClick(500) returns false. Empty text is also ignored.
        if (!isAllowGameClick || !RClickUtils.allowClick(500)) return
        if (eId.isEmpty()) return

        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Compares by string equality, so the choice text must match winningText exactly.
        if (eId != currentGKItem!!.winningText) {
            onGameFailed()
            view.setCorrect(currentGKItem!!.winningText)
            view.setImage(currentGKItem!!.afterWrongImage)
            view.setFailed(eId)
        } else {
            onGameCorrect()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The view receives the winning text so its fifty-fifty can keep it.
        view.setFityFifty(currentGKItem!!.winningText)
    }


    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        baseGenerator.reGenerate()
    }

    override fun canUseHelpHints(): Boolean {
        // The view can veto hints before the base class rules are consulted.
        return if (view.canUseHint()) super.canUseHelpHints() else false
    }

    override fun getTotalRounds(): Int
        = view.totalRounds

    /**
     * At most one hint per question.
     */
    override fun getMaxHintsPerRound(): Int
        = 1
}
