package app.levels.multiplayer

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.AnswerChecker
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import connecter.ConnecterHeader
import throttle.ClickThrottle
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.repository.ads.InterstitialAdRepository

open class TrueFalseLevel(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    val logicLevel1Generator: AnswerChecker,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUsecaseFactory, localUserProfileFactory, mediaRepository,
    leaderboardFactory, cloudUserProfileFactory, executionContext,
    interstitialAdRepository, analyticsRepository, multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {

    val levelItems = mutableListOf<ConnecterHeader>()

    /**
     * This is final and delegated to the generator, so the level count matches the items built in
     * prepareLevels.
     */
    final override fun getLevelCount(): Int {
        return logicLevel1Generator.getLevelCount()
    }

    final override fun getPenaltyCount(): Int {
        return 0
    }

    final override fun getBonusCount(): Int {
        return 0
    }

    final override fun prepareLevels() {
        super.prepareLevels()
        levelItems.clear()
        levelItems.addAll(logicLevel1Generator.generateItems())
    }

    final override fun hasTimer(): Boolean {
        return false
    }

    /**
     * Intentionally empty. Items come from prepareLevels and are indexed by currentLevel - 1 in
     * showItem.
     */
    final override fun loadLevel() {

    }

    /**
     * This is the only open rendering hook. Subclasses may change how an item is drawn, but not
     * feedback or answer handling.
     */
    override fun showItem() {
        val view = requireView() as TrueFalseView
        (view as BaseLevelFragment<*>).resetState()
        val data = levelItems[currentLevel - 1]
        view.showHeader(data)
    }

    final override fun showFeedback() {
        super.showFeedback()
        // A set visible flag means the positive answer is the correct one for this item.
        if(levelItems[currentLevel - 1].visible) {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showPositiveFeedback()
        } else {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showNegativeFeedback()
        }
    }


    /**
     * canAnswer is checked before the throttle. A throttled click returns before lockInput, so the
     * level stays answerable.
     */
    open fun handleAnswer() {
        if(!canAnswer()) return
        // Prevent rapid repeated clicks
        if (!ClickThrottle.isAllowed(700)) return

        // Input is locked and the timer stopped before branching, so neither outcome can accept a
        // second answer.
        lockInput()
        stopTimer()

        if (levelItems[currentLevel - 1].visible) {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showCorrectAnswer()

            // Only a correct answer starts observing. A wrong one goes straight to showNextOrLose.
            startObserving()
        } else {
            showNextOrLose()
        }
    }

    fun handleWrongAnswer() {
        if(!canAnswer()) return
        // Prevent rapid repeated clicks
        if (!ClickThrottle.isAllowed(700)) return

        lockInput()
        stopTimer()
        // This is the mirror of handleAnswer. With visible set, choosing this answer is wrong.
        if (levelItems[currentLevel - 1].visible) {
            showNextOrLose()
        } else {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showWrongAnswer()

            startObserving()
        }
    }


}
