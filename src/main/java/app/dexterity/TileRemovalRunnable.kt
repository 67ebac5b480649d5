/*
 * Runs the end steps for a level 21 tile, with the phase set by whoever schedules it. Phase 0, a
 * caught tile, advances the level and removes the tile. Phase 1, a missed tile, fails the level
 * unless paused, then lifts the tile to the box's y over 180 ms and chains phase 2. Any other
 * phase stops every animation in the game layout, pins the tile in place and shakes it without
 * end.
 */
package app.dexterity

import android.widget.RelativeLayout
import app.game.ui.ActionRunnable
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment

class TileRemovalRunnable(val fragment: DexterityLevel21Fragment, val tile: RImageView, val phase: Int) : Runnable {
    override fun run() {
        when (phase) {
            0 -> {
                val initialIndex = DexterityLevel21Fragment.INITIAL_INDEX
                // The level advances before the tile is removed from the layout.
                fragment.presenter.nextLevel()
                fragment.gameLayout.removeView(tile)
            }
            1 -> {
                val initialIndex = DexterityLevel21Fragment.INITIAL_INDEX
                if(!fragment.presenter.isPaused) {
                    fragment.presenter.onLevelFailed()
                }
                tile.animate().y(fragment.box.y).setDuration(180)
                        .withEndAction(TileRemovalRunnable(fragment, tile, 2))
                        .start()
            }
            else -> {
                val initialIndex = DexterityLevel21Fragment.INITIAL_INDEX
                for (index in 0 until fragment.gameLayout.childCount) {
                    // Each child's listener is cleared before cancel, so no listener runs when its
                    // animation is cancelled.
                    fragment.gameLayout.getChildAt(index).animate()
                            .setListener(null)
                            .withEndAction(ActionRunnable(11))
                            .cancel()
                }

                (tile.layoutParams as RelativeLayout.LayoutParams).topMargin = tile.y.toInt()
                // Setting the params again applies the top margin from the tile's current y, so it
                // shakes where it stopped.
                tile.layoutParams = tile.layoutParams
                fragment.animateInfiniteShake(tile, 0)
            }
        }
    }
}
