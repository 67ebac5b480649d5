/*
 * Used as a YoYo animator callback. When it is called, it shows one of four images on one side of
 * the fragment and zooms it in over 200 ms. actionType 0, 1 and 2 pick top, right and bottom with
 * `imageIds` entries 0 to 2. Any other value picks left with entry 3. The `animator` argument is
 * not read.
 */
package animation

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment

class MultiplayerLevel10ImageAnimator(private val fragment: MultiplayerMultitaskingLevel10Fragment, private val imageIds: List<Int>, private val actionType: Int) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        when (actionType) {
            0 -> {
                fragment.top_imageView.setImageResource(imageIds[0])
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .playOn(fragment.top_imageView)
            }

            1 -> {
                fragment.right_imageView.setImageResource(imageIds[1])
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .playOn(fragment.right_imageView)
            }

            2 -> {
                fragment.bottom_imageView.setImageResource(imageIds[2])
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .playOn(fragment.bottom_imageView)
            }

            else -> {
                // Negative values and values above 2 also land here. `imageIds` needs at least
                // four entries, or this index throws IndexOutOfBoundsException.
                fragment.left_imageView.setImageResource(imageIds[3])
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .playOn(fragment.left_imageView)
            }
        }
    }
}
