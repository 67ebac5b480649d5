package multitasking

import app.core.CallbackAdapter
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment

/**
 * Cases 0 to 3 only tell the presenter the round is done. Any other case zooms in the center
 * image over 200 ms, with CallbackAdapter case 3 on start.
 */
class Level10ActionTask(private val fragment: MultitaskingLevel10Fragment, private val caseIndex: Int) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> fragment.presenter.advanceRound()
            1 -> fragment.presenter.advanceRound()
            2 -> fragment.presenter.advanceRound()
            3 -> fragment.presenter.advanceRound()
            else -> {
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .onStart(CallbackAdapter(fragment, 3))
                        .playOn(fragment.center_imageView)
            }
        }
    }

}
