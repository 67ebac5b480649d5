/*
 * An animator callback that, when called, writes one of four text items into a corner view of the
 * fragment and zooms that view in over 200 ms. Case 0 fills top left, 1 top right, 2 bottom right,
 * and any other value bottom left. Each corner reads the item at its own index.
 */
package multitasking

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment

class Level6TextCallback(private val fragment: MultitaskingLevel6Fragment, private val items: List<Any>, private val caseIndex: Int): YoYo.AnimatorCallback {
    override fun call(animator: Animator) {
        items.let {
            when (caseIndex) {
                0 -> {
                    // Items are cast to CharSequence, so any other type throws ClassCastException.
                    // The list must also reach the index used, which means four entries for the
                    // last corner.
                    fragment.topLeft_imageView.text = it[0] as CharSequence
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.topLeft_imageView)
                }
                1 -> {
                    fragment.topRight_imageView.text = it[1] as CharSequence
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.topRight_imageView)
                }
                2 -> {
                    fragment.bottomRight_imageView.text = it[2] as CharSequence
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.bottomRight_imageView)
                }
                else -> {
                    fragment.bottomLeft_imageView.text = it[3] as CharSequence
                    YoYo.with(Techniques.ZoomIn).duration(200).playOn(fragment.bottomLeft_imageView)
                }
            }
        }
    }
}
