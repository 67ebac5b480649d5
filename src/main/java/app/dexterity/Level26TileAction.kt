package app.dexterity

import android.widget.RelativeLayout
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment

/**
 * Runs one step of the level 26 tile sequence, picked by action: 0 advances and removes the tile,
 * 1 sends the tile to the box, and any other value pins it. Action 1 schedules action 2 when its
 * move ends.
 */
class Level26TileAction(
    private val fragment: DexterityLevel26Fragment,
    private val tile: RImageView,
    private val action: Int,
) : Runnable {
    override fun run() {
        val tile = tile
        val fragment = fragment

        when (action) {
            0 -> { // notify the presenter and remove the tile from the layout
                fragment.presenter.nextLevel()
                fragment.gameLayout.removeView(tile)
            }
            1 -> { // a tile with the default image is moved onto the box, any other tile is removed
                fragment.isAlternate = false
                // Only a tile showing the default image fails the level and moves onto the box.
                if (tile.getBackgroundImage() == fragment.lastImageResId) {
                    val presenter = fragment.presenter
                    // Checking isFinished first means onLevelFailed is called at most once per
                    // game.
                    if (!presenter.isFinished) {
                        presenter.onLevelFailed()
                    }
                    // Moves the tile down to the box over 180 ms, then runs action 2 to pin it
                    // there.
                    tile.animate()
                        .y(fragment.box.y)
                        .setDuration(180L)
                        .withEndAction(Level26TileAction(fragment, tile, 2))
                        .start()
                } else {
                    fragment.gameLayout.removeView(tile)
                }
            }
            else -> { // pin the tile at its current position and keep it shaking
                // Raises the box above its siblings so it draws over the tile.
                fragment.box.bringToFront()
                if (tile.getBackgroundImage() == fragment.lastImageResId) {
                    fragment.cancelBoxAnimations()

                    val layoutParams = tile.layoutParams as RelativeLayout.LayoutParams
                    // Copies the tile's current on-screen y into topMargin before the shake
                    // starts.
                    layoutParams.topMargin = tile.y.toInt()
                    tile.layoutParams = layoutParams
                    fragment.animateInfiniteShake(tile, 0L)
                }
            }
        }
    }
}
