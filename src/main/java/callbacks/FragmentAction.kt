package callbacks

import android.animation.Animator
import android.view.View
import io.reactivex.functions.Action
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment

/**
 * One callback object whose job the kind picks (the multiplayer twin of app.core.CallbackAdapter):
 * 4 and 5 show the center view of multiplayer multitasking levels 10 and 6 when its zoom-in starts;
 * 12 hides a progress bar once its zoom-out has ended, keeping its place in the row.
 */
class FragmentAction(private val target: Any?, private val kind: Int) : YoYo.AnimatorCallback, Action {

    override fun call(animator: Animator) {
        run()
    }

    override fun run() {
        when (kind) {
            4 -> (target as MultiplayerMultitaskingLevel10Fragment).center_imageView.visibility = View.VISIBLE
            5 -> (target as MultiplayerMultitaskingLevel6Fragment).center_imageView.visibility = View.VISIBLE
            12 -> (target as View).visibility = View.INVISIBLE
            // 11: accuracy level 2's validate button is hidden once its zoom-out after a miss has ended.
            11 -> (target as net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel2Fragment).validate_button.visibility = View.INVISIBLE
        }
    }
}
