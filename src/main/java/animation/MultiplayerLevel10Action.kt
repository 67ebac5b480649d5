/*
 * A Runnable whose actionType 0 plays a 200 ms zoom-in on the centre image, with
 * `FragmentAction(fragment, 4)` running when that animation starts. Every other actionType only
 * reports to the fragment's presenter that an animation has ended.
 */
package animation

import callbacks.FragmentAction
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment

class MultiplayerLevel10Action(private val fragment: MultiplayerMultitaskingLevel10Fragment, private val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> YoYo.with(Techniques.ZoomIn)
                    .duration(200)
                    .onStart(FragmentAction(fragment, 4))
                    .playOn(fragment.center_imageView)

            1 -> fragment.presenter.onAnimationEnded()

            2 -> fragment.presenter.onAnimationEnded()

            3 -> fragment.presenter.onAnimationEnded()

            else -> fragment.presenter.onAnimationEnded()
        }
    }
}
