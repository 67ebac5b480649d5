/*
 * YoYo callback that writes one text into one of the fragment's four corner views and then zooms
 * that view in over 200 ms. The index picks the corner clockwise: 0 top-left, 1 top-right, 2
 * bottom-right, anything else bottom-left.
 */
package animation

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment

class TextAnimatorCallback(val fragment: MultiplayerMultitaskingLevel6Fragment, val texts: List<Any>, val index: Int) : YoYo.AnimatorCallback {

    override fun call(animator: Animator?) {
        val fragment = fragment
        // The chosen index reads the texts entry of the same position, so texts needs more entries
        // than that index, and at least four for the last branch. Each entry must be a
        // CharSequence.
        when (index) {
            0 -> {
                fragment.topLeft_imageView.text = texts[0] as CharSequence
                YoYo.with(Techniques.ZoomIn).duration(200L)
                    .playOn(fragment.topLeft_imageView)
            }
            1 -> {
                fragment.topRight_imageView.text = texts[1] as CharSequence
                YoYo.with(Techniques.ZoomIn).duration(200L)
                    .playOn(fragment.topRight_imageView)
            }
            2 -> {
                fragment.bottomRight_imageView.text = texts[2] as CharSequence
                YoYo.with(Techniques.ZoomIn).duration(200L)
                    .playOn(fragment.bottomRight_imageView)
            }
            else -> {
                // Every index other than 0 to 2, negative ones included, uses texts[3].
                fragment.bottomLeft_imageView.text = texts[3] as CharSequence
                YoYo.with(Techniques.ZoomIn).duration(200L)
                    .playOn(fragment.bottomLeft_imageView)
            }
        }
    }

}
