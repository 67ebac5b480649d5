/*
 * Reacts to a result by branching on the caseId fixed at construction, casting p1 to the type that
 * branch expects and then driving LeaderboardPresenter and its view. List branches (0, 2, 6, 13
 * and any unlisted id) show content, give the view the list, the user id and a more-data flag,
 * then call loadLevelData. Error branches pass the Throwable to handleError. The rest start
 * loading, show cards, set or toggle the title, or finish the activity, and invoke returns Unit in
 * every case.
 */
package app.leaderboard

import app.memory.levels.ShowCardsRunnable
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.ui.util.StringResources
import functions.UnaryFunction
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment

/**
 * A p1 of the wrong type for the chosen caseId fails at the cast with ClassCastException.
 */
class LeaderboardResultHandler(
    val presenter: LeaderboardPresenter,
    val caseId: Int) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
            val list = p1 as List<LeaderboardDisplayItem>?
                with(presenter) {
                    view.showContent()
                    // isLoading is set only when the page is shorter than scoreLimit and is
                    // otherwise left as it was. For example, with scoreLimit 50 a list of 30 sets
                    // it, so setLeaderboard below receives false as its last argument.
                    if (list != null && list.size < scoreLimit) {
                        isLoading = true
                    }
                    view.setLeaderboard(list!!, userIdProvider.getUidOrFallback(), !isLoading)
                    loadLevelData()
                }
            }
            // Error cases 1, 3, 7, 9 and 14 all report the error first, then call showContent.
            1 -> {
                val e =p1 as Throwable
                with(presenter) {
                    view.handleError(e)
                    view.showContent()
                }
            }
            // These are the same steps as case 0, and cases 6, 13 and the else branch repeat them
            // too.
            2 -> {
                @Suppress("UNCHECKED_CAST")
            val list = p1 as List<LeaderboardDisplayItem>?
                with(presenter) {
                    view.showContent()
                    if (list != null && list.size < scoreLimit) {
                        isLoading = true
                    }
                    view.setLeaderboard(list!!, userIdProvider.getUidOrFallback(), !isLoading)
                    loadLevelData()
                }
            }
            3 -> {
                val e =p1 as Throwable
                with(presenter) {
                    view.handleError(e)
                    view.showContent()
                }
            }
            4 -> {
                // A true value starts loading through the presenter, and false shows the cards
                // instead.
                val booleanValue = p1 as Boolean
                if (booleanValue) presenter.startLoading()
                else {
                    val fragment = presenter.view as BaseLeaderboardFragment
                    // The view is cast to BaseLeaderboardFragment, and the runnable is posted to
                    // the UI thread only while the fragment is added and has an activity, so a
                    // detached fragment skips it.
                    if (fragment.activity != null && fragment.isAdded) {
                        fragment.activity!!.runOnUiThread(ShowCardsRunnable(fragment, 14))
                    }
                }
            }
            5 -> {
                val e =p1 as Throwable
                // Unlike the other error cases, this one reports the error without calling
                // showContent.
                presenter.view.handleError(e)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
            val list = p1 as List<LeaderboardDisplayItem>?
                with(presenter) {
                    view.showContent()
                    if (list != null && list.size < scoreLimit) {
                        isLoading = true
                    }
                    view.setLeaderboard(list!!, userIdProvider.getUidOrFallback(), !isLoading)
                    loadLevelData()
                }
            }
            7 -> {
                val e =p1 as Throwable
                with(presenter) {
                    view.handleError(e)
                    view.showContent()
                }
            }
            8 -> {
                // Only the first element of the triple is used: it is read as a Number and
                // truncated to Int, so a first value of 3.7 puts "3" into the leaderboard_title
                // string.
                val pair = p1 as IntTriple
                (presenter.view as BaseLeaderboardFragment).title_textView.text = StringResources.getString(R.string.leaderboard_title, (pair.first as Number).toInt().toString())
            }
            9 -> {
                val e =p1 as Throwable
                with(presenter) {
                    view.handleError(e)
                    view.showContent()
                }
            }
            10 -> {
                val e =p1 as Throwable
                // Cases 10 and 11 only toggle the title, showing it here and passing false in case
                // 11.
                presenter.view.showTitle(true)
            }
            11 -> {
                val e =p1 as Throwable
                presenter.view.showTitle(false)
            }
            12 -> {
                val e =p1 as Throwable
                presenter.view.finishActivity()
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
            val list = p1 as List<LeaderboardDisplayItem>?
                with(presenter) {
                    view.showContent()
                    if (list != null && list.size < scoreLimit) {
                        isLoading = true
                    }
                    view.setLeaderboard(list!!, userIdProvider.getUidOrFallback(), !isLoading)
                    loadLevelData()
                }
            }
            14 -> {
                val e =p1 as Throwable
                with(presenter) {
                    view.handleError(e)
                    view.showContent()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
            val list = p1 as List<LeaderboardDisplayItem>?
                with(presenter) {
                    view.showContent()
                    if (list != null && list.size < scoreLimit) {
                        isLoading = true
                    }
                    view.setLeaderboard(list!!, userIdProvider.getUidOrFallback(), !isLoading)
                    loadLevelData()
                }
            }
        }
        return Unit
    }
}
