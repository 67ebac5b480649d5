package app.memory.levels

import android.view.View
import net.selvovex.smarter.business.customviews.level_multitasking.Multi9ImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel3Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment
import net.selvovex.smarter.presentation.leaderboard.levels.LeaderboardLevelsFragment

/**
 * Runs one of several small deferred tasks on [receiver], chosen by [kind].
 */
class ShowCardsRunnable(val receiver: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // hideCardsDelayed on level 24: after a mismatch the face-up cards are turned back.
            0 -> (receiver as MemoryLevel24Fragment).hideAllCards()
            // hideCardsDelayed: after a mismatch the face-up cards are turned back.
            1 -> (receiver as MemoryLevel3Fragment).onPauseLevel()
            2 -> (receiver as MemoryLevel41Fragment).hideAllCards()
            // Level 44's preview (new board, hint) and lost answer: every card is turned face up.
            3 -> (receiver as MemoryLevel44Fragment).cardViews!!.forEach { it.flipAndReveal() }
            8 -> {
                // The hint: the first card leaves the list and the next is taken off as answered right.
                val fragment = receiver as MultitaskingLevel19Fragment
                val items = fragment.adapter!!.items
                if (items.size > 1) {
                    items.removeAt(0)
                    fragment.adapter!!.notifyItemRemoved(0)
                }
                if (items.isNotEmpty()) {
                    val card = items.removeAt(0)
                    fragment.adapter!!.notifyItemRemoved(0)
                    fragment.presenter.handleSelection(0, card.visible, card)
                }
            }
            19 -> {
                // The scores did not change: the list comes back in place of the spinner.
                val fragment = receiver as LeaderboardLevelsFragment
                fragment.progressBar.visibility = View.INVISIBLE
                fragment.recyclerView.visibility = View.VISIBLE
                fragment.share_view.visibility = View.VISIBLE
            }
            Multi9ImageView.DEFAULT_TAG + 25 -> Multi9ImageView.zoomOutAndDisable(receiver as Multi9ImageView)
        }
    }
}
