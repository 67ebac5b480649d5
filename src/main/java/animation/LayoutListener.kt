/*
 * Once the views have been laid out, copies their measured positions and sizes into fields of the
 * owning fragment or bulb view so later game logic can use real pixel values. The integer
 * actionType picks which fragment or view type `viewHolder` is cast to and which fields get
 * filled. Each branch removes this listener from the observer it uses, so the capture runs once.
 * The tile branches rebuild the fragment's `tiles` list from the layout's children. Any actionType
 * not listed in the `when` does nothing.
 */
package animation

import app.dexterity.TileStateHolder

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.ImageView

import app.ui.util.DimensionUtils

import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment


class LayoutListener(private val viewHolder: Any, private val actionType: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (actionType) {
            0 -> {
                val fragment = viewHolder as MultiplayerMultitaskingLevel10Fragment
                fragment.center_imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // `x` and `y` are the view's left and top plus any translation, so a view already
                // moved by an animation reports its moved position.
                fragment.startX = fragment.center_imageView.x
                fragment.startY = fragment.center_imageView.y
            }

            1 -> {
                val fragment = viewHolder as MultiplayerMultitaskingLevel6Fragment
                fragment.center_imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.destinationX = fragment.center_imageView.x
                fragment.destinationY = fragment.center_imageView.y
            }

            4 -> {
                val fragment = viewHolder as AccuracyLevel41Fragment
                fragment.buttons_layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.needleX = fragment.needle_imageView.x
                // Stores the needle's vertical centre in pixels, for example y = 100 and height 40
                // give 120.
                fragment.selectedIndex = fragment.needle_imageView.y.toInt() + fragment.needle_imageView.height / 2
                // The button layout's full height is used as the needle's vertical value, not the
                // needle's own y.
                fragment.needleY = fragment.buttons_layout.height.toFloat()
            }

            5 -> {
                val bulb = viewHolder as DexterityLevel13Bulb
                // Gives the largest left offset that keeps the base inside the bulb, for example
                // width 500 and baseWidth 80 give maxX 420.
                bulb.maxX = (bulb.width - bulb.baseWidth).toFloat()
                bulb.maxY = (bulb.height - bulb.baseHeight).toFloat()
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            6 -> {
                val fragment = viewHolder as DexterityLevel15Fragment
                // Cleared first so a second capture replaces the tiles instead of adding
                // duplicates.
                fragment.tiles.clear()
                fragment.backgroundLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The result is added to Int Rect fields below, so the extra margin is in whole
                // pixels.
                val tolerance = DimensionUtils.dpToPx(6F)
                // Starts at index 1, so child 0 never becomes a tile.
                for (i in 1..<fragment.backgroundLayout.childCount) {
                    val rect = Rect()
                    // Fills `rect` with the child's visible area in screen coordinates, which is
                    // the same space as raw touch positions.
                    fragment.backgroundLayout.getChildAt(i).getGlobalVisibleRect(rect)
                    // Each edge moves out by half the tolerance, so the rect grows by the
                    // tolerance on each axis; for example tolerance 18 turns left 100, right 200
                    // into 91 and 209. Integer division drops a pixel when the tolerance is odd.
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.backgroundLayout.getChildAt(i) as ImageView, rect, fragment))
                }
            }

            7 -> {
                val bulb = viewHolder as DexterityLevel1Bulb
                bulb.maxX = (bulb.width - bulb.baseWidth).toFloat()
                bulb.maxY = (bulb.height - bulb.baseHeight).toFloat()
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            8 -> {
                val fragment = viewHolder as DexterityLevel20Fragment
                fragment.tiles.clear()
                fragment.backgroundLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tolerance = DimensionUtils.dpToPx(6F)
                for (i in 1..<fragment.backgroundLayout.childCount) {
                    val rect = Rect()
                    fragment.backgroundLayout.getChildAt(i).getGlobalVisibleRect(rect)
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.backgroundLayout.getChildAt(i) as ImageView, rect, fragment))
                }
            }

            9 -> {
                val bulb = viewHolder as DexterityLevel6Bulb
                // Uses `bulbWidth` and `bulbHeight`, unlike the other bulb branches, which use
                // `baseWidth` and `baseHeight`.
                bulb.maxX = (bulb.width - bulb.bulbWidth).toFloat()
                bulb.maxY = (bulb.height - bulb.bulbHeight).toFloat()
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            // Same tile setup as case 6, for DexterityLevel9Fragment.
            10 -> {
                val fragment = viewHolder as DexterityLevel9Fragment
                fragment.tiles.clear()
                fragment.backgroundLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tolerance = DimensionUtils.dpToPx(6F)
                for (i in 1..<fragment.backgroundLayout.childCount) {
                    val rect = Rect()
                    fragment.backgroundLayout.getChildAt(i).getGlobalVisibleRect(rect)
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.backgroundLayout.getChildAt(i) as ImageView, rect, fragment))
                }
            }

            11 -> {
                val fragment = viewHolder as MultitaskingLevel10Fragment
                fragment.top_imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The top image's laid-out position becomes the fragment's offset.
                fragment.offsetX = fragment.top_imageView.x
                fragment.offsetY = fragment.top_imageView.y
            }

            12 -> {
                val fragment = viewHolder as MultitaskingLevel6Fragment
                fragment.center_imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.offsetX = fragment.center_imageView.x
                fragment.offsetY = fragment.center_imageView.y
            }
        }
    }
}
