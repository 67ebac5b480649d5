/*
 * Keeps the rows of a level leaderboard list and hands each bind to the presenter, which fills the
 * view holder through its view-model interface. Each page of scores from addData is appended
 * behind a single placeholder row at the tail, and the view holder draws that row as a spinner.
 * Row clicks are turned back into scores through the RecyclerView the adapter is attached to.
 */
package net.selvovex.smarter.presentation.leaderboard.levels

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.presenters.leaderboard.levels.LeaderboardLevelsAdapterPresenter
import net.selvovex.smarter.R

class LeaderboardLevelsAdapter(private val leaderboardAdapterPresenter: LeaderboardLevelsAdapterPresenter, private val layoutInflater: LayoutInflater)
    : RecyclerView.Adapter<LeaderboardLevelsViewHolder>() {

    /**
     * Set only while the adapter is attached; the click listener needs it to turn a clicked view
     * into an adapter position.
     */
    private var recyclerView: RecyclerView? = null

    // Placeholder row shown at the end of the list while more scores load
    private val loadingScore = LeaderboardScore(levelId = -19953)
    private val data: ArrayList<LeaderboardScore> = ArrayList()

    private val onClickListener = View.OnClickListener {
        // Clicks pass through RClickUtils.allowClick(500L), and a NO_POSITION result, such as for
        // a row being removed, is dropped.
        if (RClickUtils.allowClick(500L)) {
            val position = recyclerView!!.getChildAdapterPosition(it)
            if (position != RecyclerView.NO_POSITION) {
                leaderboardAdapterPresenter.onLevelClicked(data[position])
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardLevelsViewHolder {
        val itemView = layoutInflater.inflate(R.layout.leaderboard_item, parent, false)
        return LeaderboardLevelsViewHolder(itemView, onClickListener)
    }

    override fun onBindViewHolder(holderLevels: LeaderboardLevelsViewHolder, position: Int) {
        leaderboardAdapterPresenter.onBind(holderLevels, position, data[position])
    }

    override fun getItemCount() = data.size

    /**
     * Empty pages change nothing. Example: 10 scores plus the placeholder make 11 rows and 5
     * scores arrive, so the placeholder is dropped (10), the scores take 10..14 and a new
     * placeholder takes 15.
     */
    fun addData(levelItems: List<LeaderboardScore>) {
        if (levelItems.isNotEmpty()) {
            val oldSize = data.size
            removeLoadingIfNeeded()
            val positionInserted = data.size
            data.addAll(levelItems)
            data.add(loadingScore)
            // True only when a placeholder was removed; in the example row 10 is reported changed
            // and 11..15 inserted, while on a first page every row is reported inserted.
            if (oldSize > positionInserted) {
                notifyItemChanged(positionInserted)
                notifyItemRangeInserted(positionInserted + 1, data.size - positionInserted - 1)
            } else {
                notifyItemRangeInserted(positionInserted, data.size - positionInserted)
            }
        }
    }

    /**
     * Sends no notification, so the caller must report the change itself, as addData does.
     */
    fun removeLoadingIfNeeded() {
        if (data.isNotEmpty() && data[data.size - 1].levelId == -19953) {
            data.removeAt(data.size - 1)
        }
    }

    fun removeLoading() {
        if (data.isNotEmpty() && data[data.size - 1].levelId == -19953) {
            data.removeAt(data.size - 1)
            // After the removal data.size equals the placeholder's old index, so it is the
            // position to report.
            notifyItemRemoved(data.size)
        }
    }
}
