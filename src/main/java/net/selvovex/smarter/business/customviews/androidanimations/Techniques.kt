package net.selvovex.smarter.business.customviews.androidanimations

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.BounceInterpolator
import net.selvovex.smarter.business.customviews.androidanimations.fading_entrances.FadeInLeftAnimator

/** The named view animations that YoYo.with plays; each technique builds a fresh animator. */
enum class Techniques(private val factory: () -> BaseViewAnimator) {

    FadeIn({ animator { t -> listOf(alpha(t, 0f, 1f)) } }),
    FadeOut({ animator { t -> listOf(alpha(t, 1f, 0f)) } }),
    /** Fades down to a quarter of full opacity, so the view stays faintly visible. */
    FadeOutQuarter({ animator { t -> listOf(alpha(t, 1f, 0.25f)) } }),
    FadeInUp({ animator { t -> listOf(alpha(t, 0f, 1f), move(t, "translationY", t.height / 4f, 0f)) } }),
    FadeOutUp({ animator { t -> listOf(alpha(t, 1f, 0f), move(t, "translationY", 0f, -t.height / 4f)) } }),
    FadeInLeft({ FadeInLeftAnimator() }),

    ZoomIn({ animator { t -> listOf(alpha(t, 0f, 1f), scaleX(t, 0.45f, 1f), scaleY(t, 0.45f, 1f)) } }),
    ZoomOut({ animator { t -> listOf(alpha(t, 1f, 0f, 0f), scaleX(t, 1f, 0.3f, 0f), scaleY(t, 1f, 0.3f, 0f)) } }),
    /** Grows from nothing past its size, then settles back to it. */
    ZoomInBounce({ animator { t -> listOf(alpha(t, 0f, 1f, 1f, 1f), scaleX(t, 0f, 1.2f, 0.9f, 1f), scaleY(t, 0f, 1.2f, 0.9f, 1f)) } }),
    /** Swells a little before shrinking away. */
    ZoomOutBounce({ animator { t -> listOf(alpha(t, 1f, 1f, 0f), scaleX(t, 1f, 1.2f, 0f), scaleY(t, 1f, 1.2f, 0f)) } }),

    MiniPulse({ animator { t -> listOf(scaleX(t, 1f, 1.05f, 1f), scaleY(t, 1f, 1.05f, 1f)) } }),
    Pulse({ animator { t -> listOf(scaleX(t, 1f, 1.1f, 1f), scaleY(t, 1f, 1.1f, 1f)) } }),
    BigPulse({ animator { t -> listOf(scaleX(t, 1f, 1.2f, 1f), scaleY(t, 1f, 1.2f, 1f)) } }),
    ExtraBigPulse({ animator { t -> listOf(scaleX(t, 1f, 1.4f, 1f), scaleY(t, 1f, 1.4f, 1f)) } }),

    /** Side to side with a shrinking swing, ending where it began. */
    Shake({ animator { t -> listOf(move(t, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)) } }),
    /** Swings sideways while tilting, like a wobbling top. */
    Wobble({
        animator { t ->
            val w = t.width.toFloat()
            listOf(move(t, "translationX", 0f, -0.25f * w, 0.2f * w, -0.15f * w, 0.1f * w, -0.05f * w, 0f),
                move(t, "rotation", 0f, -5f, 3f, -3f, 2f, -1f, 0f))
        }
    }),
    Rotate({ animator { t -> listOf(move(t, "rotation", 0f, 360f)) } }),
    /** Rolls in from the left edge while turning a third of a circle. */
    RollInLeft({ animator { t -> listOf(alpha(t, 0f, 1f), move(t, "translationX", -(t.width - t.paddingLeft).toFloat(), 0f), move(t, "rotation", -120f, 0f)) } }),
    RollInRight({ animator { t -> listOf(alpha(t, 0f, 1f), move(t, "translationX", (t.width - t.paddingRight).toFloat(), 0f), move(t, "rotation", 120f, 0f)) } }),
    /** Turns edge-on about the vertical axis and disappears. */
    FlipOutY({ animator { t -> listOf(move(t, "rotationY", 0f, 90f), alpha(t, 1f, 0f)) } }),
    /** Turns back from edge-on about the vertical axis and appears: the reverse of FlipOutY. */
    FlipInY({ animator { t -> listOf(move(t, "rotationY", 90f, 0f), alpha(t, 0f, 1f)) } }),
    /** Drops from above its place and bounces to rest there. */
    DropOut({
        animator { t ->
            val fall = move(t, "translationY", -(t.top + t.height).toFloat(), 0f)
            fall.interpolator = BounceInterpolator()
            listOf(alpha(t, 0f, 1f, 1f, 1f), fall)
        }
    });

    fun getAnimator(): BaseViewAnimator = factory()

    private class PropertyAnimator(private val build: (View) -> List<ObjectAnimator>) : BaseViewAnimator() {
        override fun prepare(target: View) {
            animatorAgent.playTogether(build(target).toList<android.animation.Animator>())
        }
    }

    private companion object {
        fun animator(build: (View) -> List<ObjectAnimator>): BaseViewAnimator = PropertyAnimator(build)
        fun alpha(t: View, vararg values: Float): ObjectAnimator = ObjectAnimator.ofFloat(t, "alpha", *values)
        fun scaleX(t: View, vararg values: Float): ObjectAnimator = ObjectAnimator.ofFloat(t, "scaleX", *values)
        fun scaleY(t: View, vararg values: Float): ObjectAnimator = ObjectAnimator.ofFloat(t, "scaleY", *values)
        fun move(t: View, property: String, vararg values: Float): ObjectAnimator = ObjectAnimator.ofFloat(t, property, *values)
    }
}
