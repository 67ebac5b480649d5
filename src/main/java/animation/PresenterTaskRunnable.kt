/*
 * Runnable that, when run, does one fixed action on a MultiplayerMultitaskingLevel6Fragment,
 * chosen by the index given at construction.
 */
package animation

import callbacks.FragmentAction
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment

class PresenterTaskRunnable(val fragment: MultiplayerMultitaskingLevel6Fragment, val index: Int) :
    Runnable {

    /**
     * Indices 0 to 3 all run onAnimationEnded. Any other index zooms in center_imageView over 200 ms
     * and runs FragmentAction(fragment, 5) when it starts.
     */
    override fun run() {
        // The index never changes, so every run of the same instance takes the same branch.
        when (index) {
            0 -> fragment.presenter.onAnimationEnded()
            1 -> fragment.presenter.onAnimationEnded()
            2 -> fragment.presenter.onAnimationEnded()
            3 -> fragment.presenter.onAnimationEnded()
            else -> {
                // Any index outside 0 to 3 lands here, negative ones included, for example 4 or
                // -1.
                YoYo.with(Techniques.ZoomIn)
                    .duration(200L)
                    .onStart(FragmentAction(fragment, 5))
                    .playOn(fragment.center_imageView)
            }
        }
    }
}
