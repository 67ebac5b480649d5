/*
 * Starts one endless pulse on a SuccessFragment view chosen by the code. Codes 0, 1, 4 and any
 * other code give a big pulse on a time text view. Codes 2 and 3 give a normal pulse, with value
 * 100, on the good or great image.
 */
package success

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.success.SuccessFragment

class SuccessPulseRunnable(val fragment: SuccessFragment, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> fragment.animateInfiniteBigPulse(fragment.goodTime_textView)
            // Unlike codes 2 and 3, a null inflatedView here throws out of run.
            1 -> fragment.animateInfiniteBigPulse(fragment.inflatedView!!.findViewById(R.id.greatTime_textView2), 1000)
            2 -> try {
                fragment.animateInfiniteNormalPulse(fragment.inflatedView!!.findViewById(R.id.goodImageView), 100)
            } catch (t: Throwable) {
                //ignore
            }

            3 -> try {
                fragment.animateInfiniteNormalPulse(fragment.inflatedView!!.findViewById(R.id.greatImageView), 100)
            } catch (t: Throwable) {
                //ignore
            }

            4 -> fragment.animateInfiniteBigPulse(fragment.perfectTime_textView)
            else -> fragment.animateInfiniteBigPulse(fragment.greatTime_textView)
        }
    }
}
