package multitasking

import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel4Fragment

/**
 * Posted on MultitaskingLevel4Fragment's center image by its presenter (SwipeSequenceLevel) to show
 * the next item: the image is set, then the presenter slides it in and opens swiping (exitLevel).
 */
class Level4ActionTask(private val fragment: MultitaskingLevel4Fragment, private val imageRes: Int, private val kind: Int) : Runnable {

    override fun run() {
        fragment.center_imageView.setImageResource(imageRes)
        fragment.presenter.exitLevel()
    }
}
