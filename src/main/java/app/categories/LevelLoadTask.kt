package app.categories

import net.selvovex.presenters.categories.LevelProgressViewModel as LevelItemView

import app.dispatch3.MultiRoleHandler
import callbacks.CompletionAction
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelUseCaseFactory
import app.levels5.LevelViewHolder

class LevelLoadTask(
    @JvmField val levelId: Int,
    @JvmField val slot: Int,
    @JvmField val presenter: CategoriesPresenter,
    @JvmField val saver: LevelItemView,
    @JvmField val reset: Boolean?,
) : CompletionAction {
    override fun run() {
        val lvl = LevelCatalog.createLevel(levelId)
        // Highlight when requested, or when the previous level already has stars.
        if (reset != null && reset) {
            lvl.highlighted = true
        } else if (presenter.itemsById[LevelCatalog.getPreviousLevel(presenter.gameMode, levelId)] != null) {
            val prevLvl = presenter.itemsById[LevelCatalog.getPreviousLevel(presenter.gameMode, levelId)] as LevelItem
            if (prevLvl.stars > 0) {
                lvl.highlighted = true
            }
        }

        // The loading flag is cleared and the entry stored before binding, so the bind sees the
        // final state.
        lvl.isLoading = false
        presenter.itemsById[levelId] = lvl

        (saver as LevelViewHolder).bindLevelProgresData(lvl, slot)

        val levelsUseCase = (presenter.levelsUseCaseFactory as LevelUseCaseFactory).createLevelUseCase(lvl)
        // Errors go to ErrorHandlerCallback mode 1, which hands them to view.handleError.
        val disposable = levelsUseCase.getLocalPuzzle()
            .i(MultiRoleHandler(5), CallbackConsumer(21, ErrorHandlerCallback(presenter, 1)))
        // The subscription is passed to presenter.disposables so it stays tied to the presenter.
        presenter.disposables.d(disposable)
    }
}
