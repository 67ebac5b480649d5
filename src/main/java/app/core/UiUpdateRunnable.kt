/*
 * Pushes one page of leaderboard rows into a fragment's list when run() is called, not when the
 * object is built. Each instance holds a fragment, a page of rows and a keepSentinel flag. run()
 * does nothing if the fragment reports itself destroyed. Otherwise it appends a non-empty page to
 * the fragment's adapter, swaps the list and spinner for an empty-state image and text when the
 * page is empty, and removes the adapter's loading item unless keepSentinel is true.
 */
package app.core

import android.view.View
import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

/**
 * Runs one of several UI steps chosen by kind (nothing here creates kind 0). 1 and 2 append
 * leaderboard rows, and any other value appends victory rows. subject and payload are cast
 * according to kind, so a mismatched pair throws ClassCastException.
 */
class UiUpdateRunnable private constructor(
    val kind: Int,
    val subject: Any,
    val keepSentinel: Boolean,
    val payload: Any,
) : Runnable
{
    // Maps the arguments onto the private constructor in a different order: view becomes subject
    // and list becomes payload. kind comes last here but first there.
    constructor(view: AbstractFragmentView<*>, list: List<*>, keepSentinel: Boolean, kind: Int) :
        this(kind, view, keepSentinel, list)

    // The three branches run the same steps. They differ only in the fragment class they cast to,
    // the destroyed flag they read and the adapter they fill.
    override fun run()
    {
        when(kind)
        {
            1 ->
            {
                val fragment = subject as BaseLeaderboardFragment
                // When the fragment is destroyed the whole branch is skipped, including
                // removeLoading, so the adapter is left untouched.
                if (!fragment.isDestroyed) {
                    val adapter = fragment.leaderboardLevelsAdapter
                    // Only the List part of this cast is checked at runtime, because generic
                    // element types are erased.
                    val data = payload as List<BaseLeaderboard>
                    if (data.isNotEmpty()) {
                        adapter.addData(data)
                    }
                    // An empty page hides the list and spinner, then fades the spinner out over
                    // 100 ms and fades in the no-items image and text over 400 ms each. No rows
                    // are added in this case.
                    if (data.isEmpty()) {
                        fragment.recyclerView.visibility = View.INVISIBLE
                        fragment.progressBar.visibility = View.INVISIBLE
                        YoYo.with(Techniques.FadeOut)
                            .duration(100.toLong())
                            .playOn(fragment.progressBar)
                        fragment.noItems_imageView.visibility = View.VISIBLE
                        fragment.noItems_textView.visibility = View.VISIBLE
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_imageView)
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_textView)
                    }
                    // keepSentinel false drops the loading item after any new rows are added. An
                    // empty page with false therefore both shows the empty state and removes the
                    // loading item.
                    if (!keepSentinel) {
                        // This reads the same adapter property as adapter above.
                        val adapter2 = fragment.leaderboardLevelsAdapter
                        adapter2.removeLoading()
                    }
                }
            }
            2 ->
            {
                // This branch checks the destroyed property, while the other two branches check
                // isDestroyed.
                val fragment = subject as LeaderboardLevelsFragment
                if (!fragment.destroyed) {
                    val adapter = fragment.leaderboardLevelsAdapter
                    val data = payload as List<LeaderboardScore>
                    if (data.isNotEmpty()) {
                        adapter.addData(data)
                    }
                    if (data.isEmpty()) {
                        fragment.recyclerView.visibility = View.INVISIBLE
                        fragment.progressBar.visibility = View.INVISIBLE
                        YoYo.with(Techniques.FadeOut)
                            .duration(100.toLong())
                            .playOn(fragment.progressBar)
                        fragment.noItems_imageView.visibility = View.VISIBLE
                        fragment.noItems_textView.visibility = View.VISIBLE
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_imageView)
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_textView)
                    }
                    if (!keepSentinel) {
                        val adapter2 = fragment.leaderboardLevelsAdapter
                        adapter2.removeLoading()
                    }
                }
            }
            else ->
            {
                // Any kind other than 1 or 2, including 0 or 3, ends up here and needs a
                // LeaderboardVictoriesFragment with a list of LeaderboardVictories.
                val fragment = subject as LeaderboardVictoriesFragment
                if (!fragment.isDestroyed) {
                    val adapter = fragment.leaderboardVictoriesAdapter
                    val data = payload as List<LeaderboardVictories>
                    if (data.isNotEmpty()) {
                        adapter.addData(data)
                    }
                    // This empty-state sequence is the same as in kinds 1 and 2, applied to the
                    // victories fragment's views.
                    if (data.isEmpty()) {
                        fragment.recyclerView.visibility = View.INVISIBLE
                        fragment.progressBar.visibility = View.INVISIBLE
                        YoYo.with(Techniques.FadeOut)
                            .duration(100.toLong())
                            .playOn(fragment.progressBar)
                        fragment.noItems_imageView.visibility = View.VISIBLE
                        fragment.noItems_textView.visibility = View.VISIBLE
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_imageView)
                        YoYo.with(Techniques.FadeInUp)
                            .duration(400.toLong())
                            .playOn(fragment.noItems_textView)
                    }
                    // This removes the loading item from the victories adapter, not from the
                    // levels adapter that the other branches use.
                    if (!keepSentinel) {
                        val adapter2 = fragment.leaderboardVictoriesAdapter
                        adapter2.removeLoading()
                    }
                }
            }
        }
    }
}
