package memory

import android.animation.Animator
import android.view.View
import android.view.animation.LinearInterpolator
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem

/**
 * Ends a card's flip-out: the card turns to its face (tag DEFAULT_TAG + 1, from flipAndReveal) or to
 * its back (DEFAULT_TAG, from flipAndHide), then flips back in over flipInDuration and leaves the
 * hardware layer it used while turning.
 */
class FlipEndListener(private val item: MemoryLevel3ViewItem, private val tag: Int) : YoYo.AnimatorCallback {

    override fun call(animator: Animator) {
        if (tag == MemoryLevel3ViewItem.DEFAULT_TAG + 1) {
            item.setImageResource(item.imageResId)
        } else {
            item.setImageResource(item.cardResId)
        }
        YoYo.with(Techniques.FlipInY)
            .duration(item.flipInDuration)
            .interpolate(LinearInterpolator())
            .onEnd(YoYo.AnimatorCallback { item.setLayerType(View.LAYER_TYPE_NONE, null) })
            .playOn(item)
    }
}
