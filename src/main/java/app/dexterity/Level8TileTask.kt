/*
 * Carries out one tile step for DexterityLevel8Fragment_22_1, chosen by action. Action 0 moves to
 * the next level and removes the tile, and 1 fails the level and slides the tile to the box. Any
 * other value stops the board and shakes the tile. Step 1 leads into the last step through its end
 * action.
 */
package app.dexterity

import android.widget.RelativeLayout
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1
import app.game.ui.ActionRunnable

class Level8TileTask(
    private val fragment: DexterityLevel8Fragment_22_1,
    private val tile: RImageView,
    private val action: Int,
) : Runnable {
    override fun run() {
        val tile = tile
        val fragment = fragment
        when (action) {
            0 -> {
                fragment.presenter.nextLevel()
                fragment.gameLayout.removeView(tile)
            }

            1 -> {
                val presenter = fragment.presenter
                // Checking isFinished first means onLevelFailed is called at most once per game.
                if (!presenter.isFinished) {
                    presenter.onLevelFailed()
                }
                // withEndAction runs only when the 180 ms slide ends normally, so a cancelled
                // slide never pins the tile.
                tile.animate()
                    .y(fragment.box.y)
                    .setDuration(180)
                    .withEndAction(Level8TileTask(fragment, tile, 2))
                    .start()
            }

            else -> {
                // stop every running tile animation, then pin this tile and keep it shaking
                for (index in 0 until fragment.gameLayout.childCount) {
                    // Every child of gameLayout, this tile included, has its listener cleared and
                    // its property animation cancelled before the pin.
                    fragment.gameLayout.getChildAt(index).animate()
                        .setListener(null)
                        .withEndAction(ActionRunnable(14))
                        .cancel()
                }

                val layoutParams = tile.layoutParams as RelativeLayout.LayoutParams
                // Copies the tile's current y, cut to an Int, into its top margin. Assigning
                // layoutParams again asks for a new layout.
                layoutParams.topMargin = tile.y.toInt()
                tile.layoutParams = layoutParams
                fragment.animateInfiniteShake(tile, 0L)
            }
        }
    }
}
