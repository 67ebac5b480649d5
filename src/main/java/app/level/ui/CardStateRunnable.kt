/*
 * Switches the six answer cards between a usable look and a dimmed look that ignores taps. It is a
 * Runnable so it can be posted to the UI thread that owns the views. Every card lookup goes
 * through the presenter's inflatedView, so that view must still exist when run executes.
 */
package app.level.ui

import androidx.cardview.widget.CardView
import net.selvovex.smarter.R
import app.ui.util.ThemeResources

// Mode 0 enables the six answer cards, any other mode disables them
class CardStateRunnable constructor(
    val presenter: CardLevelFragment,
    val mode: Int
) : Runnable {

    /**
     * Each property is set through a fresh findViewById call on inflatedView, and the !! throws
     * NullPointerException if inflatedView is null by the time the task runs.
     */
    override fun run() {
        // Only 0 selects the enabled branch, so 1, -1 or any other value disables the cards; no
        // mode leaves the cards untouched.
        when (mode) {
            0 -> {
                // Enabling makes the card respond to taps again, and the background and alpha are
                // reset in the same step so the card's look matches its state.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).setCardBackgroundColor(ThemeResources.colorAccent)
                // Alpha 1 makes the card fully opaque, undoing the 0.4 set by the disabling
                // branch.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).alpha = 1f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).setCardBackgroundColor(ThemeResources.colorAccent)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).alpha = 1f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).setCardBackgroundColor(ThemeResources.colorAccent)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).alpha = 1f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).setCardBackgroundColor(ThemeResources.colorAccent)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).alpha = 1f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).setCardBackgroundColor(ThemeResources.colorAccent)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).alpha = 1f

                // cardView6 is the last card handled, so any other card in the layout keeps
                // whatever state it had.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).isEnabled = true
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).setCardBackgroundColor(ThemeResources.colorAccent)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).alpha = 1f
            }
            else -> {
                // A disabled card ignores taps, and colorTimer plus alpha 0.4 mark it visually as
                // inactive.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).setCardBackgroundColor(ThemeResources.colorTimer)
                // An alpha of 0.4 makes the card 40% opaque; running the task again with mode 0
                // sets it back to 1.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView1).alpha = 0.4f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).setCardBackgroundColor(ThemeResources.colorTimer)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView2).alpha = 0.4f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).setCardBackgroundColor(ThemeResources.colorTimer)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView3).alpha = 0.4f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).setCardBackgroundColor(ThemeResources.colorTimer)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView4).alpha = 0.4f

                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).setCardBackgroundColor(ThemeResources.colorTimer)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView5).alpha = 0.4f

                // The disabling branch gives all six cards the same colour and opacity, so they
                // look alike until the enabling branch runs.
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).isEnabled = false
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).setCardBackgroundColor(ThemeResources.colorTimer)
                presenter.inflatedView!!.findViewById<CardView>(R.id.cardView6).alpha = 0.4f
            }
        }
    }
}
