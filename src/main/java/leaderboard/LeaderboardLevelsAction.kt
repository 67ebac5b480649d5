/*
 * Receives the results of the leaderboard presenter's Rx subscriptions and applies them to the
 * fragment, with actionType picking the handler. 0 handles a loaded page of scores. 1, 3 and 5
 * report an error, and 3 also undoes the loading state that `refresh` sets. 2 closes the screen. 4
 * receives a changed flag, and any other value receives the remove-ads flag. Every branch returns
 * Unit.
 */
package leaderboard

import android.view.View
import app.auth.FirebaseUserProvider
import app.memory.levels.ShowCardsRunnable
import functions.UnaryFunction
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import tasks.ResultsUpdateRunnable
import app.ui.util.GridLayoutHelper

class LeaderboardLevelsAction(private val presenter: LeaderboardLevelsPresenter, private val actionType: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.actionType) {
            0 -> {
                val items = p1 as List<*>?
                val fragment = presenter.getView() as LeaderboardLevelsFragment
                fragment.progressBar.visibility = View.INVISIBLE
                fragment.getRecyclerView().visibility = View.VISIBLE
                fragment.share_view.visibility = View.VISIBLE
                // A page shorter than `pageSize` means the end was reached; for example 37 of 50
                // sets allLoaded. A page of exactly 50 leaves it false, so one more load can still
                // happen.
                if (items != null && items.size < presenter.pageSize) {
                    presenter.allLoaded = true
                }
                // The list must be non-null here, or this throws NullPointerException.
                val results = items!!
                val currentUid: String = (presenter.userProfile as FirebaseUserProvider).uidOrFallback
                val hasMoreResults = !presenter.allLoaded
                fragment.hasMoreResults = hasMoreResults
                // A destroyed fragment gets no update, but the visibility changes above have
                // already been made.
                if (!fragment.destroyed) {
                    // Posting to the RecyclerView runs the update on its message queue after the
                    // current work finishes.
                    fragment.getRecyclerView().post(ResultsUpdateRunnable(fragment, results, hasMoreResults, 2))
                }

                return Unit
            }
            1 -> {
                val error = p1 as Throwable
                presenter.getView().handleError(error)

                return Unit
            }
            // Any error that reaches this branch closes the screen with its animation instead of
            // showing a message.
            2 -> {
                val error = p1 as Throwable?
                (presenter.getView() as LeaderboardLevelsFragment).closeWithAnimation()

                return Unit
            }
            3 -> {
                val error = p1 as Throwable
                presenter.getView().handleError(error)
                val fragment = presenter.getView() as LeaderboardLevelsFragment
                // Restores the views that `refresh` hid, so the progress bar does not stay up
                // after a failed load.
                fragment.progressBar.visibility = View.INVISIBLE
                fragment.getRecyclerView().visibility = View.VISIBLE
                fragment.share_view.visibility = View.VISIBLE

                return Unit
            }
            4 -> {
                val hasChanged = p1 as Boolean
                // true reloads the scores through `refreshIfOnline`. false runs
                // `ShowCardsRunnable` on the UI thread, but only while the fragment is attached to
                // an activity.
                if (hasChanged) {
                    presenter.refreshIfOnline()
                } else {
                    val fragment = presenter.getView() as LeaderboardLevelsFragment
                    if (fragment.activity != null && fragment.isAdded) {
                        val activity = fragment.activity!!
                        activity.runOnUiThread(ShowCardsRunnable(fragment, 19))
                    }
                }

                return Unit
            }
            5 -> {
                val error = p1 as Throwable
                presenter.getView().handleError(error)

                return Unit
            }
            else -> {
                val hasRemovedAds = p1 as Boolean
                // `GONE` frees the banner's layout space. When ads are not removed, the banner is
                // shown and a new ad request is loaded each time.
                if (hasRemovedAds) {
                    (presenter.getView() as LeaderboardLevelsFragment).banner.visibility = View.GONE
                } else {
                    val fragment = presenter.getView() as LeaderboardLevelsFragment
                    fragment.banner.visibility = View.VISIBLE
                    fragment.banner.loadAd(GridLayoutHelper.buildAdRequest())
                }

                return Unit
            }
        }
    }
}
