package net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4;

/**
 * A row of a drag-sorted list (the holders of the net drag adapters): it is picked up, and let
 * go again.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
