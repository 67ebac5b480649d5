/*
 * Shows one page of leaderboard entries in a RecyclerView from an in-memory list that ends with a
 * loading placeholder while more pages may follow. addData swaps the old placeholder for the new
 * entries plus a fresh one, and removeLoading drops the placeholder and notifies the list. Binding
 * and taps go to the presenter with the row's entry, using the RecyclerView stored on attach to
 * map a tapped view back to its index.
 */
package net.selvovex.smarter.presentation.leaderboard.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.entities.levels.leaderboard.BaseLeaderboard
import net.selvovex.entities.levels.leaderboard.LeaderboardBulbs
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import net.selvovex.entities.levels.leaderboard.LeaderboardThisMonth
import net.selvovex.entities.levels.leaderboard.LeaderboardVictories
import net.selvovex.presenters.leaderboard.base.BaseLeaderboardAdapterPresenter
import net.selvovex.smarter.R

class BaseLeaderboardAdapter constructor(private val leaderboardAdapterPresenter: BaseLeaderboardAdapterPresenter,
                                         private val layoutInflater: LayoutInflater,
                                         private val leaderboardType: LeaderboardType,
                                         private val position: Int) : RecyclerView.Adapter<BaseLeaderboardViewHolder>() {
    private var recyclerView: RecyclerView? = null

    // Placeholder item appended at the end of the list; -19953 marks it as the loading entry
    private val loadingScore: BaseLeaderboard = when (leaderboardType) {
      // LEVEL boards use a LeaderboardThisMonth placeholder on page position 0 and a
      // LeaderboardScore one on any other position, matching the subtypes that the removal checks
      // and the view holder test for.
      LeaderboardType.LEVEL -> if (position == 0) {
          LeaderboardThisMonth(levelId = -19953)
      } else {
          LeaderboardScore(levelId = -19953)
      }
      LeaderboardType.PERFECT_LEVELS_COUNT -> LeaderboardBulbs(redBulbs = -19953)
      LeaderboardType.VICTORIES_COUNT -> LeaderboardVictories(victories = -19953)
  }

    /**
     * Entries in display order; while loading is shown, the last element is loadingScore.
     */
    private val data = mutableListOf<BaseLeaderboard>()
    private val onClickListener = View.OnClickListener {
        // Taps are handled only when RClickUtils.allowClick(500L) returns true.
        if (RClickUtils.allowClick(500L)) {
            // Needs onAttachedToRecyclerView to have run first. A NO_POSITION result, as during a
            // pending layout change, drops the tap, while a tap on the placeholder row still
            // reaches the presenter with that entry.
            val position = recyclerView!!.getChildAdapterPosition(it)
            if (position != RecyclerView.NO_POSITION) {
                leaderboardAdapterPresenter.onLevelClicked(data[position])
            }
        }
    }

    /**
     * Attach our adapter to the RecyclerView
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Detach our adapter from the RecyclerView
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * @param viewGroup the parent viewGroup
     * @param type view type
     * @return View wrapped by our ViewHolder
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): BaseLeaderboardViewHolder {
        return BaseLeaderboardViewHolder(layoutInflater.inflate(R.layout.leaderboard_item, viewGroup, false), onClickListener)
    }

    /**
     * Bind data to the ViewHolder at the given position
     *
     * @param holderLevels   our ViewHolder
     * @param index position of the viewHolder
     */
    override fun onBindViewHolder(holderLevels: BaseLeaderboardViewHolder, index: Int) {
        leaderboardAdapterPresenter.onBind(holderLevels, index, data[index])
    }

    /**
     * An empty page changes nothing and the placeholder stays. Example: 10 entries plus the
     * placeholder give oldSize 11; removing the placeholder sets scrollPositionStart to 10, five
     * entries and a new placeholder make 16, position 10 is reported changed since it held the old
     * placeholder, and 5 rows are reported inserted from position 11.
     */
    fun addData(levelItems: List<BaseLeaderboard>) {
        if (levelItems.isNotEmpty()) {
            val oldSize = data.size
            removeLoadingIfNeeded()

            val scrollPositionStart = data.size
            data.addAll(levelItems)
            data.add(loadingScore)

            notifyItemChanged(scrollPositionStart)
            notifyItemRangeInserted(scrollPositionStart + 1, data.size - oldSize)
        }
    }

    /**
     * Drops the last entry only when it is a placeholder, recognised by its subtype's sentinel
     * field equal to -19953. It sends no notification, so the caller must report the change
     * itself, as addData does.
     */
    fun removeLoadingIfNeeded() {
        if (data.size > 0) {
            val lastItem = if (data[data.size - 1] is LeaderboardThisMonth) {
                (data[data.size - 1] as LeaderboardThisMonth).levelId == -19953
            } else if (data[data.size - 1] is LeaderboardScore) {
                (data[data.size - 1] as LeaderboardScore).levelId == -19953
            } else if (data[data.size - 1] is LeaderboardBulbs) {
                (data[data.size - 1] as LeaderboardBulbs).redBulbs == -19953
            } else if (data[data.size - 1] is LeaderboardVictories) {
                (data[data.size - 1] as LeaderboardVictories).victories == -19953
            } else {
                false
            }
            if (lastItem) {
                data.removeAt(data.size - 1)
            }
        }
    }

    /**
     * Same check as removeLoadingIfNeeded, but reports the removal at the old last index.
     */
    fun removeLoading() {
        if (data.size > 0) {
            if (data.size > 0) {
                val lastItem = if (data[data.size - 1] is LeaderboardThisMonth) {
                    (data[data.size - 1] as LeaderboardThisMonth).levelId == -19953
                } else if (data[data.size - 1] is LeaderboardScore) {
                    (data[data.size - 1] as LeaderboardScore).levelId == -19953
                } else if (data[data.size - 1] is LeaderboardBulbs) {
                    (data[data.size - 1] as LeaderboardBulbs).redBulbs == -19953
                } else if (data[data.size - 1] is LeaderboardVictories) {
                    (data[data.size - 1] as LeaderboardVictories).victories == -19953
                } else {
                    false
                }
                if (lastItem) {
                    data.removeAt(data.size - 1)
                    notifyItemRemoved(data.size)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

}
