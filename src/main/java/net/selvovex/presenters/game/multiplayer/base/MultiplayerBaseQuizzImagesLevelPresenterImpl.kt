/*
 * Runs a multiplayer image quiz round. generateGame asks BaseQuizzImagesGenerator for a
 * QuizzImageItem for the current round and stores it. updateViewGeneratedGame then pushes that
 * item's title, choice images and main image to the view. A chosen answer is compared against the
 * item's correctImage, which either marks the round correct or fails it and shows both the right
 * and the wrong choice. The help hint asks the view to apply a fifty-fifty, using the same correct
 * number.
 */
package net.selvovex.presenters.game.multiplayer.base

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
import net.selvovex.entities.levels.attentiontodetail.QuizzImageItem
import net.selvovex.presenters.View
import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator

class MultiplayerBaseQuizzImagesLevelPresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory,
                                                   localUserProfileFactory: LocalUserProfileFactory,
                                                   mediaRepository: MediaRepository,
                                                   cloudUserProfileFactory: CloudUserProfileFactory,
                                                   leaderboardFactory: LeaderboardFactory,
                                                   executionContext: ExecutionContext,
                                                   interstitialAdRepository: InterstitialAdRepository,
                                                   analyticsRepository: AnalyticsRepository,
                                                   private val baseGenerator: BaseQuizzImagesGenerator,
                                                   multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
                                                   multiplayerApiObserver: MultiplayerApiObserver) : MultiplayerBaseLevelPresenterImpl<MultiplayerBaseQuizzImagesLevelView>(
        levelsUsecaseFactory,
        localUserProfileFactory,
        mediaRepository,
        leaderboardFactory,
        cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository,
        multiplayerGameLogicApiRepository,
        multiplayerApiObserver), MultiplayerBaseQuizzImagesLevelPresenter {

    /**
     * Set by generateGame. updateViewGeneratedGame, onItemClicked and the hint use it with !!, so
     * generateGame must run first.
     */
    private var currentQuizImage: QuizzImageItem? = null

    override fun bind(view: View) {
        super.bind(view)
        // Runs after super.bind so that this.view already refers to the bound view.
        this.view.initViews()
    }

    override fun generateGame() {
        super.generateGame()
        // Hint use is re-enabled each round before the new quiz item is generated.
        canUseHint = true
        currentQuizImage = baseGenerator.generate(round)
    }

    override fun updateViewGeneratedGame() {
        // The title, choices and image must all come from the same item so the choices match the
        // question.
        view.setAskTitle(currentQuizImage!!.title)
        view.setValues(currentQuizImage!!.choisesImages.toList())
        view.setImage(currentQuizImage!!.image)
        view.resetViewsToInitial()
    }

    /**
     * The view supplies the number of rounds, so the view must be bound before this is called.
     */
    override fun getTotalRounds(): Int
        = view.totalRounds

    override fun getMaxHintsPerRound(): Int
        = 1

    override fun onItemClicked(choice: Int) {
        // A choice of 0 is never judged. Choices share their numbering with correctImage, in which
        // 0 is not an answer.
        if (isAllowGameClick && RClickUtils.allowClick(350) && choice != 0) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            // Wrong answer example: with correctImage 3 and choice 2, the round fails, then the
            // view highlights 3 as correct and 2 as failed.
            if (choice != currentQuizImage!!.correctImage) {
                onGameFailed()
                view.setCorrect(currentQuizImage!!.correctImage)
                view.setFailed(choice)
            } else {
                onGameCorrect()
            }
        }
    }

    override fun onHelpHintSuccessConsumed() {
        super.onHelpHintSuccessConsumed()
        // The fifty-fifty is applied after super consumes the hint, using the current item's
        // correct choice.
        view.setFityFifty(currentQuizImage!!.correctImage)
    }

}
