package multitasking

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment

/**
 * Sets one of four side images, then zooms that view in over 200 ms. items needs at least four
 * entries, and each used entry must be a Number drawable id, or the index or cast throws.
 */
class Level10ImageCallback(private val fragment: MultitaskingLevel10Fragment, private val items: List<Any>, private val caseIndex: Int) : YoYo.AnimatorCallback {

    override fun call(animator: Animator) {
        items.let {
            // Indices run clockwise: 0 top, 1 right, 2 bottom, 3 left.
            when (caseIndex) {
                0 -> {
                    fragment.topImageView.setImageResource((it[0] as Number).toInt())
                    kotlin.jvm.internal.s_2.n(YoYo.with(Techniques.ZoomIn).duration(200)).playOn(fragment.topImageView)
                }
                1 -> {
                    fragment.rightImageView.setImageResource((it[1] as Number).toInt())
                    kotlin.jvm.internal.s_2.n(YoYo.with(Techniques.ZoomIn).duration(200)).playOn(fragment.rightImageView)
                }
                2 -> {
                    fragment.bottomImageView.setImageResource((it[2] as Number).toInt())
                    kotlin.jvm.internal.s_2.n(YoYo.with(Techniques.ZoomIn).duration(200)).playOn(fragment.bottomImageView)
                }
                else -> {
                    fragment.leftImageView.setImageResource((it[3] as Number).toInt())
                    kotlin.jvm.internal.s_2.n(YoYo.with(Techniques.ZoomIn).duration(200)).playOn(fragment.leftImageView)
                }
            }
        }
    }

}
