/*
 * Carries one finished level through the steps that save and publish its result, with mode
 * choosing the step. Mode 0 combines the progress summary and the total points and passes the pair
 * to a mode 2 handler. That handler chains a leaderboard score, a cloud upload, a cloud points
 * task and a levels repository task, then subscribes PresenterTask 26. Mode 1 saves the level only
 * when it beats a stored LeaderboardEntry, and any other mode posts the level to this month's
 * leaderboard. Follow-up work after a save or a monthly post goes to LevelStepRunnable.
 */
package app.game.base2

import app.backend.CloudProfileTask
import app.backend.CloudUserProfileRepositoryImpl
import app.categories.LeaderboardCallback
import app.cloudprofile.CloudUserProfileUseCaseFactory
import app.dispatch3.MultiRoleHandler
import app.game.ui3.LevelUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelUseCaseFactoryImpl
import app.leaderboard.model.LeaderboardEntry
import app.leaderboard.usecase.LeaderboardUseCaseFactory
import app.levels.data.LevelsRepositoryImpl
import app.levels.data.LevelsRepositoryTask
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.levels6.ResultPair
import app.profile.UserProfileUseCaseFactory
import app.tasks.PresenterTask

/**
 * Modes 0, 1 and 2 have their own branches; any other value takes the monthly-leaderboard branch.
 */
class LevelProgressHandler(val presenter: AbstractLevelPresenter, val level: LevelItem, val mode: Int) :
    t7.c_2<Any?, Any>
{
    /**
     * Shorthand for mode 1, the better-result check against a LeaderboardEntry.
     */
    constructor(level: LevelItem, presenter: AbstractLevelPresenter) : this(presenter, level, 1)

    override fun invoke(p1: Any?): Any {
        val level = this.level
        val p = presenter
        when (mode) {
            0 -> {
                if (p1 as Boolean) {
                    // MultiRoleHandler(11) combines both singles, and the result reaches a mode 2
                    // handler through SuccessForwarder, which casts it to ResultPair.
                    val zipped = G6.r_2.k(
                        (p.levelUseCaseFactory as LevelUseCaseFactoryImpl).progressSummary().asSingle(),
                        (p.userProfileFactory as UserProfileUseCaseFactory).totalPoints().asSingle(),
                        MultiRoleHandler(11)
                    )
                    val context = p.schedulerProvider
                    zipped.h(context.executionScheduler)
                        .c(context.postExecutionScheduler)
                        .e(SuccessForwarder(2, LevelProgressHandler(p, level, 2)), SuccessForwarder(3, LeaderboardCallback(16)))
                }
            }
            1 -> {
                val entry = p1 as LeaderboardEntry
                // isTimeBased picks the comparison. For a time-based level, a time of 35 against a
                // stored 40 is better; otherwise a score of 120 against a stored 100 is. Equal
                // values are not saved.
                val timeBased = LevelCatalog.isTimeBased(entry.levelId)
                // Only a better result than the stored one is saved
                if (if (timeBased) level.time < entry.time else level.score > entry.score) {
                    val factory = p.levelUseCaseFactory as LevelUseCaseFactoryImpl
                    // After the save, LevelStepRunnable mode 1 calls onProgressSaved on the
                    // presenter.
                    LevelUseCase(factory.executionContext, factory.logger, level, factory.levelsRepository, 1).asCompletable()
                        .i(LevelStepRunnable(p, level, 1), SuccessForwarder(1, LeaderboardCallback(15)))
                }
            }
            2 -> {
                val pair = p1 as ResultPair
                val leaderboard = p.leaderboardUseCaseFactory as LeaderboardUseCaseFactory
                val leaderboardContext = leaderboard.executionContext
                // Each step is appended with b in the order written, and each one carries its own
                // factory's execution and post-execution schedulers.
                val addScore = leaderboard.leaderboardRepository.addLeaderboardScore(level)
                    .l(leaderboardContext.executionScheduler)
                    .g(leaderboardContext.postExecutionScheduler)
                val cloud = p.cloudUserProfileFactory as CloudUserProfileUseCaseFactory
                val cloudContext = cloud.executionContext
                val repository = cloud.cloudUserProfileRepository as CloudUserProfileRepositoryImpl
                val withUpload = addScore.b(
                    repository.uploadProgress(level)
                        .l(cloudContext.executionScheduler)
                        .g(cloudContext.postExecutionScheduler)
                )
                // pair.second must be a Number; toLong truncates it, so 1250.7 becomes 1250.
                val points = (pair.second as Number).toLong()
                val withPoints = withUpload.b(
                    Q6.c_2(CloudProfileTask(repository, 0, points), 0)
                        .l(cloudContext.executionScheduler)
                        .g(cloudContext.postExecutionScheduler)
                )
                val levels = p.levelUseCaseFactory as LevelUseCaseFactoryImpl
                val levelsContext = levels.executionContext
                val levelsRepository = levels.levelsRepository as LevelsRepositoryImpl
                // The whole chain is subscribed with PresenterTask 26, which holds the presenter
                // and the original pair, and SuccessForwarder 12.
                withPoints.b(
                    Q6.c_2(LevelsRepositoryTask(levelsRepository, level.id, 0), 2)
                        .l(levelsContext.executionScheduler)
                        .g(levelsContext.postExecutionScheduler)
                ).i(PresenterTask(26, p, pair), SuccessForwarder(12, LeaderboardCallback(21)))
            }
            else -> {
                // Only a true value builds the monthly entry; false does nothing.
                if (p1 as Boolean) {
                    // The entry copies category, id, time and score from the level and is tagged
                    // with LevelCatalog.currentMonthKey().
                    val entry = LeaderboardEntry(
                        "", "", "",
                        level.category,
                        level.id,
                        level.time,
                        level.score,
                        LevelCatalog.currentMonthKey()
                    )
                    val leaderboard = p.leaderboardUseCaseFactory as LeaderboardUseCaseFactory
                    val context = leaderboard.executionContext
                    // LevelStepRunnable mode 3 follows, submitting the levels repository task for
                    // this level id.
                    leaderboard.leaderboardRepository.addLeaderboardScoreThisMonth(entry)
                        .l(context.executionScheduler)
                        .g(context.postExecutionScheduler)
                        .i(LevelStepRunnable(p, level, 3), SuccessForwarder(13, LeaderboardCallback(22)))
                }
            }
        }
        return g7.L_2.a
    }
}
