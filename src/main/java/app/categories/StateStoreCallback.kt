/*
 * Applies loaded level progress to the UI: optionally forces the level unlocked, binds it to the
 * view holder at slot, then caches it in the presenter under key.
 */
package app.categories

import net.selvovex.presenters.categories.LevelProgressViewModel as LevelItemView

import functions.UnaryFunction
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import net.selvovex.presenters.categories.CategoriesPresenterImpl as CategoriesPresenter
import app.levels5.LevelViewHolder

class StateStoreCallback(@JvmField val slot: Int, @JvmField val key: Int, @JvmField val presenter: CategoriesPresenter, @JvmField val saver: LevelItemView, @JvmField val pinned: Boolean?) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // A non-LevelItem argument throws ClassCastException.
        val level = p1 as LevelItem
        // A null or false pinned value leaves the level's unlocked flag as it was.
        if (pinned == true) {
            level.unlocked = true
        }
        (saver as LevelViewHolder).bindLevelProgresData(level, slot)
        // Stored after binding, replacing any earlier entry for key.
        presenter.itemsById[key] = level
        return Unit
    }
}
