/*
 * Handles a tap on one of the four color cards, passing it on only when
 * ClickThrottle.canClick(50L) allows. For an accepted tap it observes coins and profile. Position
 * 0, the right card, posts MultiTaskRunnable on the anchor view; any other position shakes the
 * tapped card.
 */
package app.memory.levels

import android.view.View
import app.presenter.BasePresenter
import throttle.ClickThrottle
import app.consent.MultiTaskRunnable

class TileClickListener(
    val fragment: ColorMatchLevelFragment,
    val position: Int,
    val anchorView: View?,
    val targetView: View?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ClickThrottle.canClick(50L)) {
            val frag = fragment
            (frag.presenter as BasePresenter).observeCoins()
            (frag.presenter as BasePresenter).observeProfile()
            if (position == 0) {
                anchorView?.post(
                    MultiTaskRunnable(
                        anchorView, targetView, frag, 1
                    )
                )
            } else {
                frag.animateShake(view!!, 0L)
            }
        }
    }
}
