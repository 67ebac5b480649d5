/*
 * Runs an image quiz level. Each round it asks the generator for a QuizzImageItem, shows its
 * title, choice images and main image, then locks the options for the view's disableSeconds. A
 * click is checked against correctImage, and a wrong pick reports failure and reveals the correct
 * choice with the after-wrong image. Only one re-enable timer is kept at a time, in
 * enableImagesDisposable. It is replaced by each new lock and disposed when the activity is
 * destroyed. generateGame must run before showing, clicking or consuming a hint, because those
 * read currentQuizImage with !!.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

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
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.View
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class BaseQuizzImagesLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                        localUserProfileFactory: LocalUserProfileFactory,
                                        mediaRepository: MediaRepository,
                                        cloudUserProfileFactory: CloudUserProfileFactory,
                                        leaderboardFactory: LeaderboardFactory,
                                        executionContext: ExecutionContext,
                                        interstitialAdRepository: InterstitialAdRepository,
                                        analyticsRepository: AnalyticsRepository,
                                        private val baseGenerator: BaseQuizzImagesGenerator)
    : BaseLevelPresenterImpl<BaseQuizzImagesLevelView>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), BaseQuizzImagesLevelPresenter {

    /**
     * Null until the first generateGame. Every reader uses !!, so reading it earlier throws.
     */
    private var currentQuizImage: QuizzImageItem? = null
    /**
     * A new lock disposes the previous timer first. Without that, an older timer could unlock
     * early: a 3 s lock at t=0 followed by a relock at t=2 would still be unlocked at t=3.
     */
    private var enableImagesDisposable: Disposable? = null

    override fun bind(boundView: View) {
        super.bind(boundView)
        view.initViews()
    }

    override fun onResume() {
        super.onResume()
        // A resumed game is locked again for the full duration, even if part of the earlier lock
        // had passed. Nothing is locked once the game is over.
        if (!isGameOver)
            disableForSeconds(view.disableSeconds)
    }

    // Disables the options and re-enables them once the timer ends (or fails)
    private fun disableForSeconds(seconds: Long) {
        // Zero means no lock: the options keep whatever state they already have.
        if (seconds == 0L)
            return

        view.disableOptions()
        enableImagesDisposable?.dispose()
        // Both the completion and the error callback enable the options, so a failed timer cannot
        // leave them locked for good.
        enableImagesDisposable = Completable.timer(seconds, TimeUnit.SECONDS)
                .subscribe({ view.enableOptions() }, { view.enableOptions() })

    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()
        enableImagesDisposable?.dispose()
    }

    override fun generateGame() {
        super.generateGame()
        // Re-arms the hint for the new round. Together with getMaxHintsPerRound this allows one
        // hint per question.
        canUseHint = true
        currentQuizImage = baseGenerator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        val title = currentQuizImage!!.title
        view.setAskTitle(title)
        view.setValues(currentQuizImage!!.choisesImages.toList())
        view.setImage(currentQuizImage!!.image)
        view.resetViewsToInitial()
        // Each new question starts locked for disableSeconds.
        disableForSeconds(view.disableSeconds)
    }

    override fun onItemClicked(eId: Int) {
        // The click is ignored while game clicks are disallowed or when
        // RClickUtils.allowClick(350) returns false. Id 0 is also ignored.
        if (!isAllowGameClick || !RClickUtils.allowClick(350)) return
        if (eId == 0) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        // On a wrong id, the failure is reported first. The view then marks the correct choice,
        // swaps in the after-wrong image and marks the picked id as failed.
        if (eId != currentQuizImage!!.correctImage) {
            onGameFailed()
            view.setCorrect(currentQuizImage!!.correctImage)
            view.setImage(currentQuizImage!!.imageAfterWrong)
            view.setFailed(eId)
        } else {
            onGameCorrect()
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The correct id is passed so the view's fifty-fifty can keep that choice.
        view.setFityFifty(currentQuizImage!!.correctImage)
    }

    override fun onGameRestartingOrReloading() {
        super.onGameRestartingOrReloading()
        // The generator is reset after the base class has handled the restart or reload.
        baseGenerator.reGenerate()
    }

    /**
     * The round count comes from the view, not from this class.
     */
    override fun getTotalRounds(): Int =
        view.totalRounds

    override fun getMaxHintsPerRound(): Int =
        1
}
