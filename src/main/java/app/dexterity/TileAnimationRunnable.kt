/*
 * Decides what a falling tile does in one of three dexterity levels, chosen by kind: 0 is level
 * 21, 1 is level 26, and any other value is level 8. Each branch stops at once if the presenter is
 * paused, then checks whether the tile overlaps the box horizontally. A caught tile shrinks into
 * the box over 170 ms. A missed tile falls to the bottom of the game layout over a time scaled by
 * the box's size. Each path ends in that level's own runnable, with phase 0 for caught and 1 for
 * missed. Level 26 also requires the tile's image to match the last image, or it fails the level
 * and shakes the tile.
 */
package app.dexterity

import android.widget.RelativeLayout
import net.selvovex.smarter.business.customviews.RImageView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1

/**
 * fragment must be the level class that kind selects, or the cast throws.
 */
class TileAnimationRunnable(val fragment: BaseLevelFragment<*>, val tile: RImageView, val duration: Long, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val initialIndex = DexterityLevel21Fragment.INITIAL_INDEX
                val level21 = fragment as DexterityLevel21Fragment
                if(level21.presenter.isPaused) return

                // Scales the given duration by box height over box y. For example, a height of
                // 200, a duration of 1000 and a y of 800 give 250 ms.
                val fallDuration = (level21.box.height * duration / level21.box.y).toLong()
                
                // A catch counts only when the tile's left or right edge lies within the box's
                // left-to-right span.
                if (tile.left <= level21.box.right && tile.left >= level21.box.left || tile.right >= level21.box.left && tile.right <= level21.box.right) {
                    // Brought to front so the shrinking tile draws over the box and other views.
                    tile.bringToFront()
                    // The tile shrinks to nothing while sliding to the box's x plus half its own
                    // width.
                    tile.animate().setStartDelay(0).scaleX(0f).scaleY(0f)
                            .x((level21.box.x + (tile.width / 2)))
                            .withEndAction(TileRemovalRunnable(level21, tile, 0))
                            .setDuration(170)
                            .start()
                } else if (!level21.presenter.isPaused) {
                    // The box is raised so the missed tile falls behind it.
                    level21.box.bringToFront()
                    tile.animate().y(level21.gameLayout.height.toFloat()).setStartDelay(0)
                            .withEndAction(TileRemovalRunnable(level21, tile, 1))
                            .setDuration(fallDuration)
                            .start()
                } else {
                    // Reached only when the presenter reports paused at this second check; the
                    // tile is dropped without animation.
                    level21.gameLayout.removeView(tile)
                }
            }
            1 -> {
                val initialIndex = DexterityLevel26Fragment.INITIAL_INDEX
                val level26 = fragment as DexterityLevel26Fragment
                if(level26.presenter.isPaused) return

                val fallDuration = (level26.box.height * duration / level26.box.y).toLong()
                if (tile.left <= level26.box.right && tile.left >= level26.box.left || tile.right >= level26.box.left && tile.right <= level26.box.right) {
                    tile.bringToFront()
                    // In level 26 the tile must also show the last image to count as caught.
                    if (tile.backgroundImage == level26.lastImageResId) {
                        tile.animate().setStartDelay(0).scaleX(0f).scaleY(0f)
                                .x((level26.box.x + (tile.width / 2)))
                                .withEndAction(Level26TileAction(level26, tile, 0))
                                .setDuration(170)
                                .start()
                    } else {
                        // isAlternate is set before onLevelFailed, so it is already true while the
                        // failure is handled.
                        level26.isAlternate = true
                        if(!level26.presenter.isPaused) level26.presenter.onLevelFailed()

                        level26.box.bringToFront()
                        // The box's animations stop, so it holds still beside the wrong tile.
                        level26.cancelBoxAnimations()

                        (tile.layoutParams as RelativeLayout.LayoutParams).topMargin = tile.y.toInt()
                        // Setting the same params again makes the layout use the new top margin,
                        // pinning the tile at its current y before it shakes.
                        tile.layoutParams = tile.layoutParams
                        level26.animateInfiniteShake(tile, 0)
                    }
                } else if (!level26.presenter.isPaused) {
                    // Unlike levels 21 and 8, the box is not brought to front for a missed tile
                    // here.
                    tile.animate().y(level26.gameLayout.height.toFloat()).setStartDelay(0)
                            .withEndAction(Level26TileAction(level26, tile, 1))
                            .setDuration(fallDuration)
                            .start()
                } else {
                    level26.gameLayout.removeView(tile)
                }
            }
            else -> {
                val initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX
                // Level 8 follows the same path as level 21 but ends with Level8TileTask.
                val level8 = fragment as DexterityLevel8Fragment_22_1
                if(level8.presenter.isPaused) return

                val fallDuration = (level8.box.height * duration / level8.box.y).toLong()
                if (tile.left <= level8.box.right && tile.left >= level8.box.left || tile.right >= level8.box.left && tile.right <= level8.box.right) {
                    tile.bringToFront()
                    tile.animate().setStartDelay(0).scaleX(0f).scaleY(0f)
                            .x((level8.box.x + (tile.width / 2)))
                            .withEndAction(Level8TileTask(level8, tile, 0))
                            .setDuration(170)
                            .start()
                } else if (!level8.presenter.isPaused) {
                    level8.box.bringToFront()
                    tile.animate().y(level8.gameLayout.height.toFloat()).setStartDelay(0)
                            .withEndAction(Level8TileTask(level8, tile, 1))
                            .setDuration(fallDuration)
                            .start()
                } else {
                    level8.gameLayout.removeView(tile)
                }
            }
        }
    }
}
