/*
 * Keeps the rows of a bulb leaderboard list in the same way as the level leaderboard adapter. It
 * inflates the shared leaderboard_item layout and hands each bind to the presenter's onBind. Row
 * clicks pass through RClickUtils, and the attached RecyclerView maps the clicked view back to its
 * LeaderboardBulbs entry.
 */
package net.selvovex.smarter.presentation.leaderboard.perfect

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectAdapterPresenter
import net.selvovex.smarter.R

class LeaderboardPerfectAdapter(private val leaderboardPerfectAdapter: LeaderboardPerfectAdapterPresenter, private val layoutInflater: LayoutInflater)
    : RecyclerView.Adapter<LeaderboardPerfectViewHolder>() {

    /**
     * Set only between attach and detach; the click listener uses it to find the adapter position
     * of the clicked view.
     */
    private var recyclerView: RecyclerView? = null

    // Placeholder row shown while more scores load
    private val loadingScore = LeaderboardBulbs(redBulbs = -19953)
    private val data: ArrayList<LeaderboardBulbs> = ArrayList()

    private val onClickListener = View.OnClickListener {
        if (RClickUtils.allowClick(500L)) {
            // Runs only when allowClick(500L) permits it, and the position found indexes data
            // directly.
            leaderboardPerfectAdapter.onLevelClicked(data[recyclerView!!.getChildAdapterPosition(it)])
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardPerfectViewHolder {
        // Uses the same row layout as the level leaderboard, so the view holder finds the same
        // view ids.
        val itemView = layoutInflater.inflate(R.layout.leaderboard_item, parent, false)
        return LeaderboardPerfectViewHolder(itemView, onClickListener)
    }

    override fun onBindViewHolder(holderLevels: LeaderboardPerfectViewHolder, position: Int) {
        leaderboardPerfectAdapter.onBind(holderLevels, position, data[position])
    }

    override fun getItemCount() = data.size

}
