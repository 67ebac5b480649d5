package multitasking

import app.core.CallbackAdapter
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment

/**
 * Cases 0 to 3 only tell the presenter the round is done. Any other case zooms in the center
 * image over 200 ms, with CallbackAdapter case 4 on start.
 */
class Level6ActionTask(private val fragment: MultitaskingLevel6Fragment, private val caseIndex: Int) : Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> fragment.presenter.onRoundComplete()
            1 -> fragment.presenter.onRoundComplete()
            2 -> fragment.presenter.onRoundComplete()
            3 -> fragment.presenter.onRoundComplete()
            else -> {
                YoYo.with(Techniques.ZoomIn)
                        .duration(200)
                        .onStart(CallbackAdapter(fragment, 4))
                        .playOn(fragment.center_imageView)
            }
        }
    }

}
