package app.levels5

import android.view.View
import app.categories.ConsumerListener
import throttle.ClickThrottle
import category.actions.CategoryActionRunnable
import net.selvovex.smarter.presentation.category.CategoriesActivity

/**
 * kind sets the role. 0 is the whole item, 1 is the leaderboard button, and any other value is the
 * daily-training button. LevelsAdapter creates one listener of each kind and shares it across all
 * holders.
 */
class LevelClickListener(private val adapter: LevelsAdapter, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> try {
                adapter.levelsAdapterPresenter.onLevelSelected(adapter.levelItems[adapter.recyclerView!!.M(view)], view)
            } catch (e: Throwable) {
            }

            // The clicked button sits two parents below the item view
            1 -> try {
                // The index and item are looked up before the throttle check. A view that no
                // longer maps to a position throws into the catch first.
                val index = adapter.recyclerView!!.M((view.parent as View).parent as View)
                val level = adapter.levelItems[index]

                if (!ClickThrottle.canClick(500L)) {
                    return
                }

                adapter.levelsAdapterPresenter.observeCoins()
                adapter.levelsAdapterPresenter.observeProfile()
                adapter.levelsAdapterPresenter.reloadCategory(level, true)
            } catch (e: Throwable) {
            }

            else -> try {
                if (!ClickThrottle.canClick(500L)) {
                    return
                }

                adapter.levelsAdapterPresenter.observeCoins()
                adapter.levelsAdapterPresenter.observeProfile()

                val categoriesActivity = (adapter.levelsAdapterPresenter.requireView() as ConsumerListener) as CategoriesActivity
                if (categoriesActivity.pendingDialog != null) {
                    return
                }

                val activity = (adapter.levelsAdapterPresenter.requireView() as ConsumerListener) as CategoriesActivity
                val background = activity.backgroundLayout
                // The action runs 50 ms later from the background layout's queue, after this click
                // has returned.
                background.postDelayed(CategoryActionRunnable(activity, 4), 50L)
            } catch (e: Throwable) {
            }
        }
    }
}
