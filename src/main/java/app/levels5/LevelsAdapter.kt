/*
 * Feeds a list of Int items to a RecyclerView of LevelViewHolder rows, and the presenter does each
 * bind, given the unlocked-all cache as well. There are three listeners, one per click kind, each
 * created once and shared by every row, and they read levelItems and recyclerView from this
 * adapter at click time. recyclerView is set only between attach and detach, so scrolling does
 * nothing and clicks are dropped outside that window. Exceptions from binding, scrolling and
 * recycling are caught and dropped.
 */
package app.levels5

import net.selvovex.smarter.R

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.presenters.categories.LevelsAdapterPresenter as CategoriesPresenter
import app.preferences.UserProfile

class LevelsAdapter(
    val levelsAdapterPresenter: CategoriesPresenter,
    private val inflater: LayoutInflater
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is public and mutable, and nothing in this class notifies the adapter when it
     * changes, so the code that fills it must do so.
     */
    val levelItems = ArrayList<Int>()
    private val clickListener: View.OnClickListener = LevelClickListener(this, 0)
    private val leaderboardListener = LevelClickListener(this, 1)
    private val dailyTrainingListener = LevelClickListener(this, 2)
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * scrollToLevel does nothing while the list's last index is below this value; for example, 5
     * items (last index 4) and a limit of 6 skip scrolling.
     */
    @JvmField var scrollLimit = 0

    fun scrollToLevel(levelId: Int) {
        val recyclerView = recyclerView ?: return

        if (levelItems.isEmpty() || levelId == 0 || levelItems.lastIndex < scrollLimit) {
            return
        }

        try {
            // levelId is passed straight through as an adapter position, then RecyclerScrollTask
            // is posted to the view's queue so it runs after this call returns.
            recyclerView.smoothScrollToPosition(levelId)

            val view = this.recyclerView
            view?.post(RecyclerScrollTask(levelId, this, 0))
        } catch (e: Throwable) {
        }
    }

    override fun getItemCount(): Int {
        return levelItems.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds LevelViewHolder.
        val viewHolder = holder as LevelViewHolder

        // A failing bind is swallowed, and the row keeps whatever the recycled holder showed
        // before.
        try {
            levelsAdapterPresenter.onBind(viewHolder, position, levelItems.get(position), UserProfile.unlockedAllLevelsCache)
        } catch (e: Throwable) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the view itself.
        return LevelViewHolder(
            view = inflater.inflate(R.layout.level_item, parent, false),
            clickListener = clickListener,
            leaderboardClickListener = leaderboardListener,
            dailyTrainingInfoListener = dailyTrainingListener
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val viewHolder = holder as LevelViewHolder

        // Stops any animation on the row so it does not carry over when the view is reused at
        // another position.
        try {
            viewHolder.itemView.clearAnimation()
        } catch (e: Throwable) {
        }
    }
}
