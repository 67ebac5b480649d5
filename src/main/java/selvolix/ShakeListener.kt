package selvolix

import android.animation.Animator
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.business.customviews.square.SquareHeightImageView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel46Fragment

/**
 * End of a wrong tile's shake: the tile is enabled again and shows the fragment's highlight
 * (back) image, as the single-player twin's ImageAnimationCallback does. Both kinds do the same.
 */
class ShakeListener(val kind: Int, val view: SquareHeightImageView, val fragment: MultiplayerAccuracyLevel46Fragment) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        view.isEnabled = true
        view.setImageResource(fragment.highlightTileImage)
    }
}
