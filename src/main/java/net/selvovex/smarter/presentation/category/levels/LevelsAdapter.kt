/*
 * Shows a list of integer level items in a RecyclerView and passes binding and clicks to
 * LevelsAdapterPresenter. The adapter keeps the attached RecyclerView so that it can post updates,
 * scroll, and map a clicked view back to its item. A pending scroll target is stored until the
 * data is large enough, then applied in several passes and reset to 0. Every callback catches
 * Throwable and logs it, so a failure does not crash the list.
 */
package net.selvovex.smarter.presentation.category.levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.preferences.UserProfile as LocalUserProfileDataStore
import net.selvovex.presenters.categories.LevelsAdapterPresenter
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RProperties

class LevelsAdapter(private val levelsAdapterPresenter: LevelsAdapterPresenter, private val layoutInflater: LayoutInflater) : RecyclerView.Adapter<LevelsViewHolder>() {

    /**
     * Level values shown by the list. Position i binds data[i].
     */
    private val data = ArrayList<Int>()
    /**
     * Set only while the adapter is attached. setData, the scrolling code and the click listeners
     * all depend on it being non-null.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Pending scroll target. A value of 0 means there is nothing to scroll to.
     */
    private var initialPositionSelection = 0


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelsViewHolder {
        val view = layoutInflater.inflate(R.layout.levels_item, parent, false)
        return LevelsViewHolder(view, onClickListener, onLeaderboardClickListener, onDailyTrainingInfoClickListener)
    }

    override fun onBindViewHolder(holder: LevelsViewHolder, position: Int) {
        try {
            // The presenter also receives the cached "all levels unlocked" flag from the user
            // profile store.
            levelsAdapterPresenter.onBind(holder, position, data[position], LocalUserProfileDataStore.unlockedAllLevelsCache)
        } catch (t: Throwable) {
            RLogger.printException(t, "onBindViewHolder LevelsAdapter $position")
        }

    }

    fun setData(levelItems: List<Int>) {
        // The work is posted to the RecyclerView, so it does nothing while the adapter is
        // detached. Old items are removed before the new ones are inserted, and the pending scroll
        // is retried once the data is present.
        recyclerView?.post {
            try {
                notifyItemRangeRemoved(0, data.size)
                data.clear()
                data.addAll(levelItems)
                notifyItemRangeInserted(0, data.size)
                postScrollToInitialPositionSelection(initialPositionSelection)
            } catch (t: Throwable) {
                RLogger.printException(t, "setNewData1 LevelsAdapter")
                // Fall back to a full refresh if the range notifications failed
                try {
                    data.clear()
                    data.addAll(levelItems)
                    notifyDataSetChanged()
                    postScrollToInitialPositionSelection(initialPositionSelection)
                } catch (t2: Throwable) {
                    RLogger.printException(t2, "setNewData2 LevelsAdapter")
                }
            }
        }
    }

    /**
     * Replaces the data synchronously and jumps to the top. If the adapter is detached, the data
     * is still replaced, and the failing scroll is logged.
     */
    fun setNewData(levelItems: List<Int>) {
        try {
            data.clear()
            data.addAll(levelItems)
            notifyDataSetChanged()
            recyclerView!!.scrollToPosition(0)
        } catch (ex: Throwable) {
            RLogger.printException(ex, "setNewData LevelsAdapter")
        }

    }

    fun setInitialPositionSelection(initialPositionSelection: Int) {
        this.initialPositionSelection = initialPositionSelection
        // Tries to scroll right away. If the data has not arrived yet, the guard fails and the
        // next setData call retries.
        postScrollToInitialPositionSelection(initialPositionSelection)
    }

    fun postScrollToInitialPositionSelection(position: Int) {
        RLogger.v("1 postScrollToInitialPositionSelection $position")
        // Requires attachment, non-empty data and a non-zero position, and the stored target must
        // be a valid index. With 10 items, a target of 4 scrolls (9 >= 4), while a target of 12 is
        // skipped and stays pending.
        if (recyclerView != null && data.size != 0 && position != 0 && data.size - 1 >= initialPositionSelection) {
            try {

                // Scrolls in three passes: now, on the next frame, and after 50 ms. The last pass
                // ends with an instant scroll so the list settles on the item.
                recyclerView?.smoothScrollToPosition(position)
                recyclerView?.post {
                    try {
                        RLogger.v("3 postScrollToInitialPositionSelection $position")
                        recyclerView?.smoothScrollToPosition(position)
                        recyclerView?.postDelayed({
                            try {
                                RLogger.v("4 postScrollToInitialPositionSelection $position")
                                recyclerView?.smoothScrollToPosition(position)
                                recyclerView?.scrollToPosition(position)
                                // Clearing the target stops later setData calls from scrolling
                                // again.
                                initialPositionSelection = 0
                            } catch (t : Throwable) {
                                RLogger.printException(t, "postScrollToInitialPositionSelection")
                            }
                        }, 50)

                    } catch (t : Throwable) {
                        RLogger.printException(t, "postScrollToInitialPositionSelection")
                    }
                }
            } catch (t: Throwable) {
                RLogger.printException(t, "postScrollToInitialPositionSelection")
            }

        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onViewRecycled(holder: LevelsViewHolder) {
        try {

            // Stops any running item animation so it does not carry over when the view is reused
            // at another position.
            holder.itemView.clearAnimation()
        } catch (ex: Throwable) {
            RLogger.printException(ex, "onViewRecycled LevelsAdapter")

        }

        super.onViewRecycled(holder)
    }


    private val onClickListener = View.OnClickListener { view ->
        try {
            // Works out the position from the clicked item's root view. An unmapped view gives -1,
            // so the lookup fails and the error is logged.
            levelsAdapterPresenter.onLevelClicked(view, data[recyclerView!!.getChildAdapterPosition(view)], RProperties.isRTL())
        } catch (ex: Throwable) {
            RLogger.printException(ex, "levelsAdapterPresenter.onLevelClicked()")
        }
    }
    private val onLeaderboardClickListener = View.OnClickListener { view ->
        try {
            // Uses the button's parent, so the leaderboard button must be a direct child of the
            // item root.
            levelsAdapterPresenter.onLeaderboardClicked(data[recyclerView!!.getChildAdapterPosition(view.parent as View)])
        } catch (ex: Throwable) {
            RLogger.printException(ex, "levelsAdapterPresenter.onLeaderboardClicked()")
        }
    }
    private val onDailyTrainingInfoClickListener = View.OnClickListener {
        try {
            levelsAdapterPresenter.onInfoDailyTrainingClicked()
        } catch (ex: Throwable) {
            RLogger.printException(ex, "levelsAdapterPresenter.onInfoDailyTrainingClicked()")
        }
    }

}
