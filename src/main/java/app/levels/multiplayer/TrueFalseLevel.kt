/*
 * Runs a multiplayer true/false level with one ConnecterHeader per round. resetState rebuilds
 * levelItems from the generator, roundsCount asks the same generator for its total, and
 * onLevelPrepared shows the item at level - 1. The item's visible flag decides the answer:
 * handleAnswer counts the round when it is true and handleWrongAnswer when it is false, and the
 * opposite case calls startObserving. Of the overrides only onLevelPrepared is not final, and both
 * answer handlers are open.
 */
package app.levels.multiplayer

import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator as AnswerChecker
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
     * resetState.
     */
    final override fun roundsCount(): Int {
        return logicLevel1Generator.getTotal()
    }

    /**
     * No penalties, no bonus and, in hasTimer, no timer are reported for this level.
     */
    fun getPenaltyCount(): Int {
        return 0
    }

    fun getBonusCount(): Int {
        return 0
    }

    final override fun resetState() {
        super.resetState()
        levelItems.clear()
        // Each ConnecterHeader takes title, image and isPositive in that order. useHint and both
        // answer handlers later read its visible flag.
        levelItems.addAll(logicLevel1Generator.generate().map { ConnecterHeader(it.title, it.image, it.isPositive) })
    }

    fun hasTimer(): Boolean {
        return false
    }

    /**
     * Intentionally empty. Items come from resetState and are indexed by level - 1 in
     * onLevelPrepared.
     */
    final override fun prepareInBackground() {

    }

    override fun onLevelPrepared() {
        val view = requireView() as TrueFalseView
        (view as BaseLevelFragment<*>).resetPage()
        // level is one-based, so round 1 shows levelItems[0].
        val data = levelItems[level - 1]
        view.showHeader(data)
    }

    final override fun useHint() {
        super.useHint()
        // visible true gets positive feedback and false gets negative feedback. Each run block
        // yields the cast fragment, and the chained call then runs on that fragment.
        if(levelItems[level - 1].visible) {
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
     * isPlayable is checked before the throttle. A throttled click returns before isReady is cleared, so the
     * level stays answerable.
     */
    open fun handleAnswer() {
        if(!isPlayable()) return
        // Prevent rapid repeated clicks
        if (!ClickThrottle.isAllowed(700)) return

        // Both answer methods clear isReady and stop the timer before any feedback or scoring.
        isReady = false
        stopTimer()

        // Example: with visible true this path shows the correct answer and counts the round,
        // while with visible false the same tap only calls startObserving.
        if (levelItems[level - 1].visible) {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showCorrectAnswer()

            // A correct answer counts the round; a wrong one takes the failure path (startObserving).
            onCorrectAnswer()
        } else {
            startObserving()
        }
    }

    /**
     * Mirrors handleAnswer with the cases swapped, so a false visible flag is the correct case
     * here.
     */
    open fun handleWrongAnswer() {
        if(!isPlayable()) return
        // Prevent rapid repeated clicks
        if (!ClickThrottle.isAllowed(700)) return

        isReady = false
        stopTimer()
        // Example: visible false runs showWrongAnswer and then counts the round through
        // onCorrectAnswer, while visible true calls startObserving.
        if (levelItems[level - 1].visible) {
            startObserving()
        } else {
            (requireView() as TrueFalseView).run {
                this as MultiplayerBaseTrueFalseLevelFragment
            }.showWrongAnswer()

            onCorrectAnswer()
        }
    }


}
