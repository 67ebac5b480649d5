/*
 * Drives one of several targets from each ValueAnimator frame, the branch chosen by kind fixed at
 * construction. The target must have the type that branch casts it to, or the update throws
 * ClassCastException. Most branches read animatedValue as Float; the color branches 3, 6 and 7
 * read it as Int, so the animator must produce that type, while kind 2 uses animatedFraction.
 */
package app.animation

import android.animation.ValueAnimator
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.internal.ClippableRoundedCornerLayout
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.smarter.presentation.settings.SettingsFragment

// One listener shared by several animations; kind selects the target being updated.
class AnimationUpdateListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val fader = target as N3.d_2
                val v = animation.animatedValue as Float
                // Scales the 0..1 value to a 0..255 alpha, truncating: 0.5 gives 127, not 128.
                fader.j.setAlpha((255.0f * v).toInt())
                fader.x = v
            }
            1 -> {
                val v = animation.animatedValue as Float
                val layout = target as ClippableRoundedCornerLayout
                // Keeps the clip at the layout's current edges; only the final argument follows
                // the animation.
                layout.updateClipBoundsAndCornerRadius(
                    layout.left.toFloat(),
                    layout.top.toFloat(),
                    layout.right.toFloat(),
                    layout.bottom.toFloat(),
                    v
                )
            }
            2 -> {
                val drawerLayout = target as DrawerLayout
                drawerLayout.setScrimColor(R0.a_2.e(-1728053248, F3.a_2.c(animation.animatedFraction, c4.a_2.a, 0)))
            }
            3 -> {
                val cardView = (target as RMultiTaskingCountdownView).cardView
                // The !! throws when cardView is null.
                cardView!!.setCardBackgroundColor(animation.animatedValue as Int)
            }
            4 -> {
                val v = animation.animatedValue as Float
                val drawerArrowDrawable = target as k.i_2
                // Skips invalidation when the value is unchanged, avoiding a redundant redraw.
                if (drawerArrowDrawable.i != v) {
                    drawerArrowDrawable.i = v
                    drawerArrowDrawable.invalidateSelf()
                }
            }
            5 -> {
                val v = animation.animatedValue as Float
                (target as Z3.f_2).a(v)
            }
            6 -> {
                (target as SettingsFragment).view?.setBackgroundColor(animation.animatedValue as Int)
            }
            7 -> {
                (target as CategoriesActivity).backgroundLayout.setBackgroundColor(animation.animatedValue as Int)
            }
            else -> {
                // Any kind outside 0..7 lands here, so a wrong kind shows up as a cast failure
                // rather than being ignored.
                val delegate: p4.o_2 = target as p4.i_2
                val v = animation.animatedValue as Float
                delegate.d.alpha = v
            }
        }
    }
}
