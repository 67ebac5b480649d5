package app.leaderboard2

import androidx.recyclerview.widget.RecyclerView
import net.selvovex.presenters.leaderboard.perfect.LeaderboardPerfectPresenter
import app.ui.grid.GridScrollBar
import net.selvovex.smarter.presentation.leaderboard.base.BaseLeaderboardFragment
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment
import net.selvovex.smarter.presentation.leaderboard.perfect.LeaderboardPerfectFragment
import net.selvovex.smarter.presentation.leaderboard.victories.LeaderboardVictoriesFragment

/**
 * The target must match type: 0 BaseLeaderboardFragment, 1 GridScrollBar, 2
 * LeaderboardLevelsFragment, 3 LeaderboardPerfectFragment, any other value
 * LeaderboardVictoriesFragment. A mismatch throws ClassCastException on the first event.
 */
class LeaderboardScrollListener(private val target: Any, private val type: Int) : RecyclerView.OnScrollListener() {

    /**
     * A user drag arms the target's flag, and onScrolled clears it when the list end is reached,
     * so one drag triggers at most one page load. Type 1 and values above 4 do nothing here.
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
                // Loads only when armed, the last item is on screen and isCurrentUserOnTop holds.
                // For example, with 40 + 10 == 50 the last of 50 rows is visible.
                if (!fragment.isLoading || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isCurrentUserOnTop) return
                // The flag is cleared before the presenter check, so a drag is used up even while
                // a load is running.
                fragment.isLoading = false
                val presenter = fragment.presenter
                if (presenter.isLoading) return
                // Advances the window by one page before reloading, for example 0 + 20 gives 20.
                presenter.monthFilterFlag += presenter.scoreLimit
                presenter.loadLeaderboardScores()
            }
            1 -> run {
                // Recompute which scrollbars are needed and where their thumbs sit
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val scrollBar = target as GridScrollBar
                val verticalRange = scrollBar.recyclerView.computeVerticalScrollRange()
                val height = scrollBar.recyclerViewHeight
                val minimumRange = scrollBar.scrollbarMinimumRange
                // A scrollbar is needed only when the content is longer than the view and the view
                // is at least scrollbarMinimumRange long.
                scrollBar.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange
                val horizontalRange = scrollBar.recyclerView.computeHorizontalScrollRange()
                val width = scrollBar.recyclerViewWidth
                val needHorizontal = horizontalRange - width > 0 && width >= minimumRange
                scrollBar.needHorizontalScrollbar = needHorizontal
                val needVertical = scrollBar.needVerticalScrollbar
                // With no scrollbar needed, the state is reset to 0 unless it is already 0.
                if (!needVertical && !needHorizontal) {
                    if (scrollBar.state != 0) {
                        scrollBar.setState(0)
                    }
                } else {
                    if (needVertical) {
                        val heightF = height.toFloat()
                        // Maps the viewport middle onto the track. With height 500, range 2000 and
                        // offset 0: (250 + 0) * 500 / 2000 = 62.
                        scrollBar.verticalThumbCenterY = ((heightF / 2.0f + verticalOffset) * heightF / verticalRange).toInt()
                        // The thumb length is the visible share of the track, capped at the view
                        // height. Integer maths gives 500 * 500 / 2000 = 125.
                        scrollBar.verticalThumbHeight = Math.min(height, height * height / verticalRange)
                    }
                    if (scrollBar.needHorizontalScrollbar) {
                        val widthF = width.toFloat()
                        scrollBar.horizontalThumbCenterX = ((widthF / 2.0f + horizontalOffset) * widthF / horizontalRange).toInt()
                        scrollBar.horizontalThumbWidth = Math.min(width, width * width / horizontalRange)
                    }
                    val state = scrollBar.state
                    // Only state 0 or 1 moves to 1. Any other state is left unchanged.
                    if (state == 0 || state == 1) {
                        scrollBar.setState(1)
                    }
                }
            }
            2 -> run {
                val fragment = target as LeaderboardLevelsFragment
                val layoutManager = fragment.linearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Same end-of-list rule as type 0, armed by dialogShown and gated by isActive.
                if (!fragment.dialogShown || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isActive) return
                fragment.dialogShown = false
                val presenter = fragment.presenter
                if (presenter.allLoaded) return
                // Moves the cursor forward by one page, unless allLoaded has stopped paging.
                presenter.cursor += presenter.pageSize
                presenter.loadScores()
            }
            3 -> run {
                val fragment = target as LeaderboardPerfectFragment
                val layoutManager = fragment.layoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                if (!fragment.isDestroyed || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isActive) return
                fragment.isDestroyed = false
                val presenter = fragment.presenter as LeaderboardPerfectPresenter
            }
            else -> {
                val fragment = target as LeaderboardVictoriesFragment
                val layoutManager = fragment.layoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // Same end-of-list rule, armed by isLoading. Paging stops once endReached is set.
                if (!fragment.isLoading || firstVisibleItem + visibleItemCount != totalItemCount || !fragment.isActive) return
                fragment.isLoading = false
                val presenter = fragment.presenter
                if (presenter.endReached) return
                presenter.offset += presenter.pageSize
                presenter.loadVictories()
            }
        }
    }
}
