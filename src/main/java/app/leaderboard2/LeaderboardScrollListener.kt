/*
 * Asks a leaderboard fragment's presenter for the next page once the user has dragged the list and
 * its last item is in view. The int type decides how the target is cast and which boolean on it
 * acts as the arm flag. A drag sets that flag. Each onScrolled then checks the flag, whether the
 * list end is visible, and for most types one more fragment condition. When all pass, it clears
 * the flag and calls onRecyclerViewScrollEnded. Clearing the flag before the call means one drag
 * produces at most one request.
 */
package app.leaderboard2

import androidx.recyclerview.widget.RecyclerView
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectPresenter
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import net.selvovex.smarter.presentation.leaderboard.perfect.LeaderboardPerfectFragment
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

/**
 * The target must match type: 0 BaseLeaderboardFragment, 2
 * LeaderboardLevelsFragment, 3 LeaderboardPerfectFragment, any other value
 * LeaderboardVictoriesFragment. A mismatch throws ClassCastException on the first event.
 */
class LeaderboardScrollListener(private val target: Any, private val type: Int) : RecyclerView.OnScrollListener() {

    /**
     * Only the start of a drag arms the flag. Settling and idle states leave it unchanged, and
     * type values other than 0, 2, 3 and 4 do nothing here.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (type) {
            0 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) (target as BaseLeaderboardFragment).isLoading = true
            2 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) (target as LeaderboardLevelsFragment).dialogShown = true
            3 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) (target as LeaderboardPerfectFragment).isDestroyed = true
            4 -> if (newState == RecyclerView.SCROLL_STATE_DRAGGING) (target as LeaderboardVictoriesFragment).isLoading = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            0 -> run {
                val fragment = target as BaseLeaderboardFragment
                val layoutManager = fragment.linearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // End check example: first visible item 10 plus 5 children equals 15 items, so the
                // last item is showing. With 16 items nothing happens. Type 0 also requires
                // isCurrentUserOnTop.
                if (!fragment.isLoading || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isCurrentUserOnTop) return
                // Disarmed before the request, so further scroll events from the same gesture do
                // not repeat it until another drag.
                fragment.isLoading = false
                // The presenter moves its cursor one page forward unless the list has ended.
                fragment.presenter.onRecyclerViewScrollEnded()
            }
            2 -> run {
                val fragment = target as LeaderboardLevelsFragment
                val layoutManager = fragment.linearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Same end-of-list rule as type 0, armed by dialogShown.
                if (!fragment.dialogShown || firstVisibleItem + visibleItemCount != totalItemCount) return
                // Disarms the flag in the same way as type 0 before requesting the next page.
                fragment.dialogShown = false
                // The presenter moves its cursor one page forward unless the list has ended.
                fragment.presenter.onRecyclerViewScrollEnded()
            }
            3 -> run {
                val fragment = target as LeaderboardPerfectFragment
                val layoutManager = fragment.linearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // The perfect type additionally requires isActive to be true.
                if (!fragment.isDestroyed || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isActive) return
                // The presenter is cast to LeaderboardPerfectPresenter for the call below. A
                // presenter of another class throws ClassCastException.
                fragment.isDestroyed = false
                (fragment.presenter as LeaderboardPerfectPresenter).onRecyclerViewScrollEnded()
            }
            else -> {
                // Reached for type 4 and for any other unlisted type, so a target that is not
                // LeaderboardVictoriesFragment fails on its first scroll.
                val fragment = target as LeaderboardVictoriesFragment
                val layoutManager = fragment.linearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Same end-of-list rule, armed by isLoading.
                if (!fragment.isLoading || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isActive) return
                fragment.isLoading = false
                // The presenter moves its offset one page forward unless the list has ended.
                fragment.presenter.onRecyclerViewScrollEnded()
            }
        }
    }
}
