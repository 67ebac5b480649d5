/*
 * Holds a paged leaderboard of victory counts for a RecyclerView and passes binding and row clicks
 * to LeaderboardVictoriesAdapterPresenter. The list keeps at most one loading placeholder, always
 * last, recognised by the victories value -19953. addData appends a page and re-adds that
 * placeholder. The RecyclerView captured on attach lets the click listener turn a clicked view
 * back into a position.
 */
package net.selvovex.smarter.presentation.leaderboard.victories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.leaderboard.victories.LeaderboardVictoriesAdapterPresenter
import net.selvovex.smarter.R

class LeaderboardVictoriesAdapter(private val leaderboardVictoriesAdapterPresenter: LeaderboardVictoriesAdapterPresenter,
                                  private val layoutInflater: LayoutInflater)
    : RecyclerView.Adapter<LeaderboardVictoriesViewHolder>() {

    /**
     * Set on attach and cleared on detach. The click listener dereferences it with !!, so clicks
     * resolve only while the adapter is attached.
     */
    private var recyclerView: RecyclerView? = null

    // Placeholder entry shown as a loading row at the end of the list
    private val loadingScore = LeaderboardVictories(victories = -19953)
    private val data = arrayListOf<LeaderboardVictories>()


    /**
     * One listener serves every row. It reads the row's current position at click time rather than
     * capturing one at bind time, so it stays correct after inserts shift rows.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener { view ->
        if(RClickUtils.allowClick(500L)) {
            val position = recyclerView!!.getChildAdapterPosition(view)
            // NO_POSITION comes back when the view no longer has an adapter slot, for example
            // while it is being removed, so those clicks are dropped.
            if(position != RecyclerView.NO_POSITION) {
                leaderboardVictoriesAdapterPresenter.onLevelClicked(data[position])
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardVictoriesViewHolder {
        val v = layoutInflater.inflate(R.layout.leaderboard_item, parent, false)
        return LeaderboardVictoriesViewHolder(v, onClickListener)
    }

    override fun onBindViewHolder(holderLevels: LeaderboardVictoriesViewHolder, position: Int) {
        leaderboardVictoriesAdapterPresenter.onBind(holderLevels, position, data[position])
    }

    /**
     * Example: 10 scores plus the loading row gives a size of 11. Removing that row leaves 10, 5
     * new scores make 15, and the new loading row makes 16. Position 10 is reported changed and 5
     * rows are inserted from 11. On an empty list, 5 scores give 6 rows inserted from 0. An empty
     * page changes nothing.
     */
    fun addData(levelItems: List<LeaderboardVictories>) {
        if(levelItems.isNotEmpty()) {
            // Must be read before removeLoadingIfNeeded, which deletes the row this checks for.
            val hadLoading = data.size > 0 && data[data.size-1].victories == -19953
            removeLoadingIfNeeded()
            val sizeItemsPrevious = data.size
            data.addAll(levelItems)
            data.add(loadingScore)
            // The position that held the old loading row (10 in the example), if there was one, now
            // holds the first new entry, so it is rebound rather than inserted.
            if(hadLoading) {
                notifyItemChanged(sizeItemsPrevious)
                notifyItemRangeInserted(sizeItemsPrevious+1, data.size - sizeItemsPrevious - 1)
            } else {
                notifyItemRangeInserted(sizeItemsPrevious, data.size - sizeItemsPrevious)
            }
        }
    }

    /**
     * Removes the trailing placeholder without notifying the RecyclerView. Callers must send the
     * matching notification themselves, as addData does.
     */
    fun removeLoadingIfNeeded() {
        if(data.size > 0 && data[data.size-1].victories == -19953) {
            data.removeAt(data.size-1)
        }
    }

    fun removeLoading() {
        if(data.size > 0 && data[data.size-1].victories == -19953) {
            data.removeAt(data.size-1)
            // After removal, data.size equals the placeholder's former index: 11 rows become 10,
            // and row 10 is reported removed.
            notifyItemRemoved(data.size)
        }
    }


    override fun getItemCount(): Int {
        return data.size
    }



}
