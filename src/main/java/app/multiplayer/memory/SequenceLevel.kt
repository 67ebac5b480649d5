/*
 * Extends TrueFalseLevel with a show-the-previous-item step on a BarLevelHost screen.
 * startObserving shows an entry from levelItems as the prev image. onLevelPrepared clears that
 * image, then shows the main image for level 1 or reveals it for later levels. handleWrongAnswer
 * throttles answers to 700 and, in level 1, routes a wrong answer to handleAnswer.
 */
package app.multiplayer.memory

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseLevelGenerator as AnswerChecker
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels.multiplayer.TrueFalseLevel
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import throttle.ClickThrottle
import connecter.ConnecterHeader
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore

/**
 * Every constructor argument goes unchanged, in the same order, to TrueFalseLevel.
 */
class SequenceLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    answerChecker: AnswerChecker,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiDataStore,
    apiObserver: MultiplayerApiObserver
) : TrueFalseLevel(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    answerChecker,
    multiplayerGameLogicApiRepository,
    apiObserver
) {

    /**
     * Reads the entry two below the round number: round 3 reads levelItems[1]. Round 1 never comes
     * here, as either answer there goes on. The entry must be a ConnecterHeader or the cast throws.
     */
    override fun startObserving() {
        super.startObserving()

        val item = levelItems[level - 2] as ConnecterHeader
        (levelView as BarLevelHost).setPrevImageResource(item.position)
    }

    override fun onLevelPrepared() {
        // The base preparation runs first; then the prev image is set to resource 0 before the
        // main image is shown or revealed.
        super.onLevelPrepared()
        (levelView as BarLevelHost).setPrevImageResource(0)
        if(levelView is BarLevelHost) {
            if(level == 1) {
                (levelView as BarLevelHost).showMainImage()
            } else {
                (levelView as BarLevelHost).revealMainImage()
            }
        }
    }

    override fun handleWrongAnswer() {
        // A wrong answer is dropped when the level is not playable or when
        // ClickThrottle.isAllowed(700L) is false.
        if(!isPlayable()) return

        if(!ClickThrottle.isAllowed(700L))
            return

        // Zeroed once the answer passes the throttle, before either answer path runs.
        ClickThrottle.lastClickTime = 0L
        // Round 1 only shows the first item to remember, so its no is handled as yes.
        if(level == 1) {
            super.handleAnswer()
        } else {
            super.handleWrongAnswer()
        }
    }


}
