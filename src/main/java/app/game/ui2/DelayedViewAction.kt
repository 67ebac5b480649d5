/*
 * Runnable whose myType picks one of three delayed view actions. Type 0 hides the view, clears the
 * fragment's pending-animation flag and then tells the presenter the animation ended. Type 1 only
 * posts a fresh instance, built by the two-argument constructor, onto the status text view. Any
 * other type plays the pulse.
 */
package app.game.ui2

import android.view.View
import app.presenter.BasePresenter
import kotlin.jvm.internal.s_2
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

// myType 0: hides the view and notifies the presenter; 1: posts the pulse of the status text; other: pulses the status text
class DelayedViewAction : Runnable {

    @JvmField val view: View
    @JvmField val fragment: BaseLevelFragment<*>
    @JvmField val myType: Int

    constructor(fragment: BaseLevelFragment<*>, view: View) {
        this.fragment = fragment
        this.view = view
        // Type 2 reaches the else branch of run, so this constructor always yields the pulse
        // action.
        myType = 2
    }

    constructor(view: View, fragment: BaseLevelFragment<*>, type: Int) {
        this.fragment = fragment
        this.view = view
        myType = type
    }

    override fun run() {
        if (myType == 0) {
            view.visibility = View.INVISIBLE
            fragment.isAnimationPending = false
            if (fragment.presenter != null)
                (fragment.presenter as BasePresenter).onAnimationEnded()
        } else if (myType == 1) {
            view.findViewById<View>(R.id.new_status_TextView)
                .post(DelayedViewAction(fragment, view))
        } else {
            // Pulses the status text with BigPulse for 700 ms, repeated 3 times, and keeps the
            // resulting handle in the fragment's animationsList.
            fragment.animationsList.add(s_2.n(YoYo.with(Techniques.BigPulse)
                .duration(700)
                .repeat(3)).playOn(view.findViewById<View>(R.id.new_status_TextView)))
        }
    }


}
