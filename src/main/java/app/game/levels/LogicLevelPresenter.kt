/*
 * Presents one question per generated item. resetState fills levelList from the checker, and the
 * current level, counting from 1, picks the item at level - 1 to show and judge. onRestart and
 * onTimeoutTick are the two inputs. Each is gated by isActive and a 700 ms ClickThrottle and
 * touches coins and profile. Each then either calls onCorrectAnswer or shows an answer and ends
 * the round through onRoundEndInternal.
 */
package app.game.levels

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import connecter.ConnecterHeader

open class LogicLevelPresenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val logicLevel1Generator: AnswerChecker
) : AbstractLevelPresenter(
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    mediaRepository,
    cloudUserProfileFactory,
    leaderboardFactory,
    levelsUsecaseFactory,
    localUserProfileFactory
) {

    /**
     * Holds the generated items. It is empty until resetState runs, and reading it then throws
     * IndexOutOfBoundsException.
     */
    val levelList = ArrayList<ConnecterHeader>()

    fun getLevelType(): Int {
        return 0
    }

    override fun resetState() {
        super.resetState()
        levelList.clear()
        // The list is cleared before it is filled, so a second resetState replaces the items
        // instead of appending a copy.
        levelList.addAll(logicLevel1Generator.generate())
    }

    fun getCorrectCount(): Int {
        return 0
    }

    /**
     * The round count comes from the checker, not from levelList's size. The two must agree, or
     * the last levels index past the list.
     */
    override fun roundsCount(): Int {
        return logicLevel1Generator.getLevelCount()
    }

    /**
     * Left empty and without a super call, so the base class's background preparation does not run
     * for this presenter.
     */
    override fun prepareInBackground() {

    }

    open fun hasNextLevel(): Boolean {
        return logicLevel1Generator.hasNextLevel()
    }

    /**
     * Hints are reported as unavailable. useHint below still pulses a card if it is called
     * directly.
     */
    override fun canUseHint(): Boolean {
        return false
    }

    /**
     * Resets the inflated view, then shows the current item; for example, level 3 shows
     * levelList[2].
     */
    override fun onLevelPrepared() {
        screen().resetInflatedView()
        (view() as QuestionView).showResult(levelList[level - 1])
    }

    override fun useHint() {
        super.useHint()
        // levelList is read at level - 1, so level counts from 1 and must stay within the generated list.
        if (levelList[level - 1].visible) {
            (view() as QuestionView).pulseYesCard()
        } else {
            (view() as QuestionView).pulseNoCard()
        }
    }

    open fun onTimeoutTick() {
        if (isActive()) {
            // A tap rejected by ClickThrottle returns before the click feedback runs, so
            // it leaves no trace.
            if (!ClickThrottle.isAllowed(700)) return
            // Coins and profile are observed only for taps the throttle accepts, before the item
            // is judged.
            observeCoins()
            observeProfile()
            // Mirrors onRestart: here a visible item is a wrong answer that ends the level, while a
            // hidden one advances.
            if (levelList[level - 1].visible) {
                (view() as QuestionView).showCorrectAnswer()
                onRoundEndInternal()
            } else {
                onCorrectAnswer()
            }
        }
    }

    fun onRestart() {
        if (isActive()) {
            if (!ClickThrottle.isAllowed(700)) return
            observeCoins()
            observeProfile()
            // Here a visible item advances; a hidden one shows the wrong answer and ends the
            // level.
            if (levelList[level - 1].visible) {
                onCorrectAnswer()
            } else {
                (view() as QuestionView).showWrongAnswer()
                onRoundEndInternal()
            }
        }
    }
}
