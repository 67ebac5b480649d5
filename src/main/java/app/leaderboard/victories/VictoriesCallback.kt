/*
 * Turns the results and errors of the presenter's Rx subscriptions into fragment updates and
 * always returns Unit. The presenter shown passes 6 for a victories page, 1 for a failed page load
 * and 2 for a failed profile load. Any kind other than 0 to 5 takes the list branch. Both page
 * branches restore the list and share view that updateLoadingState hid. The list branch also
 * updates the presenter's endReached, which sets the fragment's isActive.
 */
package app.leaderboard.victories

import android.view.View
import app.auth.FirebaseUserProvider
import app.core.UiUpdateRunnable
import app.multiplayer.grid.FragmentRunnable
import app.ui.util.GridLayoutHelper
import functions.UnaryFunction
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesView
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

// Callbacks of the victories presenter; kind selects which one runs
class VictoriesCallback(val presenter: LeaderboardVictoriesPresenter, val kind: Int) : UnaryFunction<Any?, Any?> {

    override fun invoke(a1: Any?): Any {
        when (kind) {
            0 -> {
                val hideBanner = a1 as Boolean
                if (hideBanner) {
                    (presenter.requireView() as LeaderboardVictoriesFragment).banner.visibility = View.GONE
                } else {
                    val view = presenter.requireView() as LeaderboardVictoriesFragment
                    view.banner.visibility = View.VISIBLE
                    view.banner.loadAd(GridLayoutHelper.createAdRequest())
                }
            }
            1 -> {
                // A null error throws NullPointerException at the !! below, before the views are
                // restored.
                val throwable = a1 as Throwable?
                (presenter.requireView() as LeaderboardVictoriesView).handleError(throwable!!)
                val view = presenter.requireView() as LeaderboardVictoriesFragment

                // progress bar invisible
                view.progressBar.visibility = View.INVISIBLE
                view.recyclerView.visibility = View.VISIBLE
                view.share_view.visibility = View.VISIBLE
            }
            2 -> {
                (presenter.requireView() as LeaderboardVictoriesFragment).onUserProfileLoadFailed()
            }
            3 -> {
                val throwable = a1 as Throwable?
                (presenter.requireView() as LeaderboardVictoriesView).handleError(throwable!!)
            }
            4 -> {
                val result = a1 as Boolean
                if (result) {
                    // True repeats the network check and, when online, starts a new page load.
                    presenter.updateLoadingState()
                } else {
                    val view = presenter.requireView() as LeaderboardVictoriesFragment
                    // Runs only while the fragment is attached, so activity!! cannot fail here.
                    if (view.activity != null && view.isAdded) {
                        val activity = view.activity
                        activity!!.runOnUiThread(FragmentRunnable(view, 24))
                    }
                }
            }
            5 -> {
                val throwable = a1 as Throwable?
                (presenter.requireView() as LeaderboardVictoriesView).handleError(throwable!!)
            }
            else -> {
                val victories = a1 as List<*>?

                val view = presenter.requireView() as LeaderboardVictoriesFragment

                // progress bar invisible
                view.progressBar.visibility = View.INVISIBLE
                view.recyclerView.visibility = View.VISIBLE
                view.share_view.visibility = View.VISIBLE

                // A short page means no more data. With pageSize 50, a page of 37 items, or an
                // empty one, sets endReached; a null list leaves it unchanged.
                if (victories != null && victories.size < presenter.pageSize) {
                    presenter.endReached = true
                }

                val screen = presenter.requireView()
                // A null result is shown as an empty list.
                val list = victories ?: emptyList<Any?>()
                (presenter.userRepository as FirebaseUserProvider).getCurrentUid()
                val hasMore = !presenter.endReached
                val fragment = screen as LeaderboardVictoriesFragment
                fragment.isActive = hasMore

                // The update is queued on the RecyclerView and skipped for a destroyed fragment.
                if (!fragment.isDestroyed) {
                    fragment.recyclerView.post(UiUpdateRunnable(fragment, list, hasMore, 3))
                }
            }
        }
        return Unit
    }
}
