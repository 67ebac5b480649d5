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

    private val levelList = ArrayList<ConnecterHeader>()

    override fun getLevelType(): Int {
        return 0
    }

    override fun reload() {
        super.reload()
        // Cleared first so reload replaces the generated levels rather than appending to the old
        // ones.
        levelList.clear()
        levelList.addAll(logicLevel1Generator.generate())
    }

    override fun getCorrectCount(): Int {
        return 0
    }

    override fun getLevelCount(): Int {
        return logicLevel1Generator.getLevelCount()
    }

    override fun onLevelChanged() {

    }

    open fun hasNextLevel(): Boolean {
        return logicLevel1Generator.hasNextLevel()
    }

    override fun isFinished(): Boolean {
        return false
    }

    override fun showCurrentLevel() {
        (view() as LevelView).resetView()
        (view() as LevelView).showHeader(levelList[n - 1])
    }

    override fun updateUi() {
        super.updateUi()
        // levelList is read at n - 1, so n counts from 1 and must stay within the generated list.
        if (levelList[n - 1].visible) {
            (view() as LevelView).showVisible()
        } else {
            (view() as LevelView).showHidden()
        }
    }

    open fun onTimeoutTick() {
        if (isActive()) {
            // A tap rejected by ClickThrottle returns before recordTap and registerInput run, so
            // it leaves no trace.
            if (!ClickThrottle.isAllowed(700)) return
            recordTap()
            registerInput()
            // Mirrors onRestart: here a visible item is revealed and updateProgress runs, while a
            // hidden one advances.
            if (levelList[n - 1].visible) {
                (view() as LevelView).showRevealed()
                updateProgress()
            } else {
                showNextLevel()
            }
        }
    }

    fun onRestart() {
        if (isActive()) {
            if (!ClickThrottle.isAllowed(700)) return
            recordTap()
            registerInput()
            // Here a visible item advances; a hidden one shows the wrong answer and runs
            // updateProgress.
            if (levelList[n - 1].visible) {
                showNextLevel()
            } else {
                (view() as LevelView).showWrongAnswer()
                updateProgress()
            }
        }
    }
}
