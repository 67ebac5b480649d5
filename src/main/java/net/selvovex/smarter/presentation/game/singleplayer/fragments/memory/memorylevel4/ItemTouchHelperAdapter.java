package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4;

/**
 * A drag-sorted list's adapter as its ItemTouchHelper callback sees it (the net MathLevel10/22/25,
 * MemoryLevel14/31 and ColorCoordinationLevel5/20/24 adapters): an item moved from one position
 * to another, and an item swiped away.
 */
public interface ItemTouchHelperAdapter {

    void onItemDismiss(int position);

    /** Whether the item was moved. */
    boolean onItemMove(int fromPosition, int toPosition);
}
