package app.consent

import app.ui.dispatch.ViewActionRunnable
import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator
import app.game.ui.ActionRunnable
import app.memory.levels.ColorMatchLevelFragment
import kotlin.jvm.internal.Ref
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel11Fragment_12
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel3Fragment_1

/**
 * Runs one of several queued actions; [opcode] selects the action and
 * [owner], [payload] and [extra] are its arguments.
 */
public final class MultiTaskRunnable(
    public final val owner: Any?,
    public final val payload: Any?,
    public final val extra: Any?,
    public final val opcode: Int
) : Runnable {
    /**
     * Each branch casts owner, payload and extra to the types its opcode expects. A wrong pairing
     * throws ClassCastException when this runs, not when it is queued. Any other opcode does
     * nothing.
     */
    public final override fun run() {
        when (this.opcode) {
            1 -> {
                // Cross-fades from the current view to the next one
                val view: View? = this.owner as View?
                view?.animate()?.withEndAction(ActionRunnable(19))?.cancel()
                val nextView: View? = this.payload as View?
                nextView?.animate()?.withEndAction(ActionRunnable(19))?.cancel()
                view?.clearAnimation()
                nextView?.clearAnimation()
                view?.invalidate()
                // Alpha is set explicitly so the fade always starts from fully visible, wherever
                // an interrupted animation left it.
                view?.setAlpha(1.0f)
                view?.animate()?.alpha(0.0f)?.setDuration(220)?.setInterpolator(LinearInterpolator() as TimeInterpolator)?.withEndAction(ViewActionRunnable(view, 3))?.start()
                nextView?.invalidate()
                nextView?.postInvalidate()
                nextView?.setAlpha(0.0f)
                // The incoming view starts 120 ms after the outgoing fade. With both lasting 220
                // ms, they overlap for 100 ms and the swap ends at 340 ms.
                val startDelay: Long = 120
                nextView?.animate()?.alpha(1.0f)?.setStartDelay(startDelay)?.setDuration(220)?.setInterpolator(LinearInterpolator() as TimeInterpolator)?.withStartAction(ViewActionRunnable(nextView, 4))?.withEndAction(ViewActionRunnable(nextView, 5))?.start()
                (this.extra as ColorMatchLevelFragment).animateAskText(2131821302)
            }
            3 -> {
                (this.owner as MultitaskingLevel11Fragment_12).presenter.onTileTapped((this.payload as Ref.IntRef).element, (this.extra as SquareImageView).backgroundImage)
            }
            4 -> {
                (this.owner as MultitaskingLevel3Fragment_1).presenter.onTileTapped((this.payload as Ref.IntRef).element, (this.extra as SquareImageView).backgroundImage)
            }
        }
    }
}
