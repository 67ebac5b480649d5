/*
 * Turns left or right swipes on a level's card list into answers. The constructor's levelType
 * picks which level fragment to cast to. onSwiped reads the swiped item, removes it from that
 * fragment's adapter, then reports the position, direction and item to that fragment's presenter.
 * Dragging is off, both in the superclass flags and in getMovementFlags.
 */
package app.game.ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import connecter.ConnecterHeader as CardItem
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel30Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel19Fragment

class LevelSwipeCallback constructor(val fragment: BaseLevelFragment<*>, val levelType: Int) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT) {

    /**
     * Always false, so a move is never accepted and items keep their order.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    /**
     * levelType picks the fragment class: 0 is multiplayer math level 26, 1 is color coordination
     * level 38, 2 is math level 26, 3 is math level 30, and any other value is multitasking level
     * 19. A fragment of another class makes the cast throw ClassCastException. In each branch the
     * boolean is true for a right swipe and false for a left one.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (levelType) {
            0 -> {
                // Position and item are read before removal, since removal shifts later items down
                // by one and the presenter must get the swiped card.
                val position = viewHolder.adapterPosition
                val multiplayerMathLevelFragment = fragment as MultiplayerMathLevel26Fragment
                val item = multiplayerMathLevelFragment.adapter!!.getItem(position)
                multiplayerMathLevelFragment.adapter!!.removeItem(position)
                multiplayerMathLevelFragment.presenter.onItemChanged(position, direction == ItemTouchHelper.RIGHT, item)
            }
            2 -> {
                val mathLevel26Fragment = fragment as MathLevel26Fragment
                val position = viewHolder.adapterPosition
                val item = mathLevel26Fragment.adapter!!.getItem(position)
                mathLevel26Fragment.adapter!!.removeItem(position)
                mathLevel26Fragment.presenter.handleSelection(position, direction == ItemTouchHelper.RIGHT, item)
            }
            3 -> {
                val mathLevel30Fragment = fragment as MathLevel30Fragment
                val position = viewHolder.adapterPosition
                val item = mathLevel30Fragment.adapter!!.getItem(position)
                mathLevel30Fragment.adapter!!.removeItem(position)
                mathLevel30Fragment.presenter.handleSelection(position, direction == ItemTouchHelper.RIGHT, item)
            }
            1 -> {
                // This branch and the last one edit the adapter's items list directly, so they
                // must call notifyItemRemoved themselves. They also store the card title on the
                // fragment as lastSwipedTitle.
                val colorCoordinationLevel38Fragment = fragment as ColorCoordinationLevel38Fragment
                val position = viewHolder.adapterPosition
                val cardItem =  colorCoordinationLevel38Fragment.adapter!!.items[position] as CardItem
                colorCoordinationLevel38Fragment.lastSwipedTitle= cardItem.title
                colorCoordinationLevel38Fragment.adapter!!.items.removeAt(position)
                colorCoordinationLevel38Fragment.adapter!!.notifyItemRemoved(position)
                colorCoordinationLevel38Fragment.presenter.handleSelection(position, direction == ItemTouchHelper.RIGHT, cardItem)
            }
            else -> {
                val level19 = fragment as MultitaskingLevel19Fragment
                val position = viewHolder.adapterPosition
                val cardItem = level19.adapter!!.items[position] as CardItem
                level19.lastSwipedTitle = cardItem.title
                level19.adapter!!.items.removeAt(position)
                level19.adapter!!.notifyItemRemoved(position)
                level19.presenter.handleSelection(position, direction == ItemTouchHelper.RIGHT, cardItem)
            }
        }

    }

    val swipeFlags: Int = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT

    val dragFlags: Int = 0

    /**
     * Returns the same no-drag, left-or-right flags that were passed to the superclass
     * constructor.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(dragFlags, swipeFlags)
    }

}
