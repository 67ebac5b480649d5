package app.core

import android.view.View
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

/**
 * Runs one of several UI steps chosen by kind (0, FirebaseMessaging's notification delegate set-up,
 * is gone: nothing here creates it). 1 and 2 append leaderboard rows, and any other value appends
 * victory rows. subject and payload are cast according to kind, so a mismatched pair throws
 * ClassCastException.
 */
class UiUpdateRunnable private constructor(
    val kind: Int,
    val subject: Any,
    val keepSentinel: Boolean,
    val payload: Any,
) : Runnable
{
    // kind also fixes the expected fragment type: 1 needs BaseLeaderboardFragment, 2 needs
    // LeaderboardLevelsFragment, and anything else needs LeaderboardVictoriesFragment.
    constructor(view: AbstractFragmentView<*>, list: List<*>, keepSentinel: Boolean, kind: Int) :
        this(kind, view, keepSentinel, list)

    override fun run()
    {
        when(kind)
        {
            1 ->
            {
                val fragment = subject as BaseLeaderboardFragment
                // A destroyed fragment gets no update at all, including the empty-state views.
                if (!fragment.isDestroyed) {
                    val adapter = fragment.leaderboardLevelsAdapter
                    val data = payload as List<Any>
                    if (data.isNotEmpty()) {
                        val items = adapter.items
                        if (items.size > 0) {
                            // A trailing row of any of the four leaderboard types with key -19953
                            // is dropped before new rows go in. A trailing row with any other key
                            // stays.
                            if (items.last() is LeaderboardThisMonth) {
                                val obj = items[items.size - 1] as LeaderboardThisMonth
                                if (obj.key == -19953) items.removeAt(items.size - 1)
                            } else if (items.last() is LeaderboardScore) {
                                val obj = items[items.size - 1] as LeaderboardScore
                                if (obj.key == -19953) items.removeAt(items.size - 1)
                            } else if (items.last() is LeaderboardBulbs) {
                                val obj = items[items.size - 1] as LeaderboardBulbs
                                if (obj.key == -19953) items.removeAt(items.size - 1)
                            } else if (items.last() is LeaderboardVictories) {
                                val obj = items[items.size - 1] as LeaderboardVictories
                                if (obj.key == -19953) items.removeAt(items.size - 1)
                            }
                        }
                        // oldCount is taken after that removal. Example: 10 items ending in a
                        // -19953 row become 9, then 5 rows plus emptyItem give 15, followed by
                        // changed(9) and inserted(10, 15).
                        val oldCount = items.size
                        items.addAll(data)
                        items.add(adapter.emptyItem)
                        val listUpdater = adapter.listUpdater
                        listUpdater.changed(oldCount)
                        listUpdater.inserted(oldCount + 1, items.size)
                    }
                    // Empty data leaves items untouched. It hides the list and progress bar, fades
                    // the bar out over 100 ms, and fades the no-items image and text in over 400
                    // ms.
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
                    // When keepSentinel is false, a trailing -19953 row is removed, even one
                    // appended just above. The adapter is then told the index that row held, which
                    // equals the new size.
                    if (!keepSentinel) {
                        val adapter2 = fragment.leaderboardLevelsAdapter
                        val items = adapter2.items
                        if (items.size > 0 && items.size > 0) {
                            var remove = false
                            if (items.last() is LeaderboardThisMonth) {
                                val obj = items[items.size - 1] as LeaderboardThisMonth
                                if (obj.key == -19953) remove = true
                            } else if (items.last() is LeaderboardScore) {
                                val obj = items[items.size - 1] as LeaderboardScore
                                if (obj.key == -19953) remove = true
                            } else if (items.last() is LeaderboardBulbs) {
                                val obj = items[items.size - 1] as LeaderboardBulbs
                                if (obj.key == -19953) remove = true
                            } else if (items.last() is LeaderboardVictories) {
                                val obj = items[items.size - 1] as LeaderboardVictories
                                if (obj.key == -19953) remove = true
                            }
                            if (remove) {
                                items.removeAt(items.size - 1)
                                adapter2.notifyLastRemoved(items.size)
                            }
                        }
                    }
                }
            }
            2 ->
            {
                val fragment = subject as LeaderboardLevelsFragment
                if (!fragment.destroyed) {
                    val adapter = fragment.leaderboardLevelsAdapter
                    val data = payload as List<Any>
                    if (data.isNotEmpty()) {
                        val items = adapter.items
                        if (items.size > 0) {
                            // Unlike kind 1, the last item must be a LeaderboardScore here. Any
                            // other type throws ClassCastException.
                            val obj = items.last() as LeaderboardScore
                            if (obj.key == -19953) items.removeAt(items.size - 1)
                        }
                        val oldCount = items.size
                        items.addAll(data)
                        // emptyItem must also be a LeaderboardScore, or this cast throws.
                        items.add(adapter.emptyItem as LeaderboardScore)
                        val listUpdater = adapter.listUpdater
                        listUpdater.changed(oldCount)
                        listUpdater.inserted(oldCount + 1, items.size)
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
                        val items = adapter2.items
                        if (items.size > 0) {
                            val obj = items.last() as LeaderboardScore
                            if (obj.key == -19953) {
                                items.removeAt(items.size - 1)
                                adapter2.notifyLastRemoved(items.size)
                            }
                        }
                    }
                }
            }
            else ->
            {
                val fragment = subject as LeaderboardVictoriesFragment
                if (!fragment.isDestroyed) {
                    val adapter = fragment.leaderboardVictoriesAdapter
                    val data = payload as List<Any>
                    if (data.isNotEmpty()) {
                        val items = adapter.items
                        if (items.size > 0) {
                            // The last item must be a LeaderboardVictories. Any other type throws
                            // ClassCastException.
                            val obj = items.last() as LeaderboardVictories
                            if (obj.key == -19953) items.removeAt(items.size - 1)
                        }
                        val oldCount = items.size
                        items.addAll(data)
                        // emptyItem must also be a LeaderboardVictories, or this cast throws.
                        items.add(adapter.emptyItem as LeaderboardVictories)
                        val listUpdater = adapter.listUpdater
                        listUpdater.changed(oldCount)
                        listUpdater.inserted(oldCount + 1, items.size)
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
                        val adapter2 = fragment.leaderboardVictoriesAdapter
                        val items = adapter2.items
                        if (items.size > 0) {
                            val obj = items.last() as LeaderboardVictories
                            if (obj.key == -19953) {
                                items.removeAt(items.size - 1)
                                adapter2.notifyLastRemoved(items.size)
                            }
                        }
                    }
                }
            }
        }
    }
}
