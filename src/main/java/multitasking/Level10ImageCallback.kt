/*
 * An animator callback that, when called, puts an image into one of the four outer views of the
 * fragment and zooms that view in over 200 ms. The case picks the slot: 0 top, 1 right, 2 bottom,
 * any other value left. Each slot reads the item at the matching index, so the same list can back
 * four callbacks.
 */
package multitasking

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment

class Level10ImageCallback(private val fragment: MultitaskingLevel10Fragment, private val items: List<Any>, private val caseIndex: Int) : YoYo.AnimatorCallback {

    override fun call(animator: Animator) {
        items.let {
            when (caseIndex) {
                0 -> {
                    // Each item is cast to Number and used as a resource id. A non-number throws
                    // ClassCastException, and a list with too few entries throws
                    // IndexOutOfBoundsException (the left slot needs four).
                    fragment.top_imageView.setImageResource((it[0] as Number).toInt())
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.top_imageView)
                }
                1 -> {
                    fragment.right_imageView.setImageResource((it[1] as Number).toInt())
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.right_imageView)
                }
                2 -> {
                    fragment.bottom_imageView.setImageResource((it[2] as Number).toInt())
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.bottom_imageView)
                }
                else -> {
                    fragment.left_imageView.setImageResource((it[3] as Number).toInt())
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.left_imageView)
                }
            }
        }
    }

}
