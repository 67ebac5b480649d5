package app.categories

import net.selvovex.presenters.categories.LevelProgressViewModel as LevelItemView

import app.dispatch3.MultiRoleHandler
import io.reactivex.functions.Action
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactoryImpl as LevelUseCaseFactory
import app.levels5.LevelViewHolder
import io.reactivex.functions.Consumer
import net.selvovex.presenters.categories.CategoriesPresenterImpl as CategoriesPresenter

class LevelLoadTask(
    @JvmField val levelId: Int,
    @JvmField val slot: Int,
    @JvmField val presenter: CategoriesPresenter,
    @JvmField val saver: LevelItemView,
    @JvmField val reset: Boolean?,
) : Action {
    override fun run() {
        val lvl = LevelCatalog.createLevel(levelId)
        // Unlock when requested, or when the previous level already has light bulbs.
        if (reset != null && reset) {
            lvl.unlocked = true
        } else if (presenter.itemsById[LevelCatalog.getPreviousLevel(presenter.gameMode, levelId)] != null) {
            val prevLvl = presenter.itemsById[LevelCatalog.getPreviousLevel(presenter.gameMode, levelId)] as LevelItem
            if (prevLvl.lightBulbs > 0) {
                lvl.unlocked = true
            }
        }

        // Not flagged for upload (a first-time entry) and stored before binding, so the bind sees the
        // final state.
        lvl.shouldUpload = false
        presenter.itemsById[levelId] = lvl

        (saver as LevelViewHolder).bindLevelProgresData(lvl, slot)

        val levelsUseCase = (presenter.levelsUseCaseFactory as LevelUseCaseFactory).provideAddLevelProgressDataUsecase(lvl)
        // Errors go to view.handleError (ErrorHandlerCallback mode 1's step).
        val disposable = levelsUseCase.execute()
            .subscribe(MultiRoleHandler(5), Consumer { presenter.requireView().handleError(it) })
        // The subscription is passed to presenter.disposables so it stays tied to the presenter.
        presenter.subscriptions.add(disposable)
    }
}
