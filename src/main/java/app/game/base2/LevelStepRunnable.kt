/*
 * Runs one follow-up step for a finished level, chosen by mode. Mode 0 saves the level through
 * LevelUseCase and then runs a mode 2 instance. Modes 1 and 2 both call onProgressSaved, and any
 * other mode submits a LevelsRepositoryTask with flag 1 for the level id.
 */
package app.game.base2

import app.categories.LeaderboardCallback
import app.dispatch3.MultiRoleHandler
import app.game.ui3.LevelUseCase
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelUseCaseFactoryImpl
import app.levels.data.LevelsRepositoryImpl
import app.levels.data.LevelsRepositoryTask
import net.selvovex.entities.levels.LevelProgressData as LevelItem

class LevelStepRunnable(val presenter: AbstractLevelPresenter, val level: LevelItem, val mode: Int) : L6.a_2 {
    override fun run() {
        val level = this.level
        val presenter = this.presenter
        when (mode) {
            0 -> {
                val factory = presenter.levelUseCaseFactory as LevelUseCaseFactoryImpl
                // This is the same LevelUseCase call as in LevelProgressHandler mode 1, but it is
                // followed by mode 2 instead of mode 1.
                LevelUseCase(factory.executionContext, factory.logger, level, factory.levelsRepository, 1).asCompletable()
                    .i(LevelStepRunnable(presenter, level, 2), SuccessForwarder(6, LeaderboardCallback(17)))
            }
            1 -> presenter.onProgressSaved(level)
            2 -> presenter.onProgressSaved(level)
            else -> {
                val factory = presenter.levelUseCaseFactory as LevelUseCaseFactoryImpl
                val context = factory.executionContext
                val repository = factory.levelsRepository as LevelsRepositoryImpl
                // This uses the same wrapper with 2 that LevelProgressHandler uses for its flag-0
                // task, and it is subscribed with MultiRoleHandler(5).
                Q6.c_2(LevelsRepositoryTask(repository, level.id, 1), 2)
                    .l(context.executionScheduler)
                    .g(context.postExecutionScheduler)
                    .i(MultiRoleHandler(5), ResultCallbackHolder(3, LeaderboardCallback(5)))
            }
        }
    }
}
