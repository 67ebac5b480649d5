/*
 * Runnable that puts all six cards of a QuizCardsFragment into one state. Mode 0 enables them at
 * full opacity, and any other value disables them and dims them to 35% alpha. In both branches
 * every card's background is reset to the theme accent color, so any per-card color set earlier is
 * lost.
 */
package app.level.ui

import app.ui.util.ThemeResources

/**
 * The screen's six card views must already be initialized when run executes, because each one is
 * accessed directly.
 */
class CardStateTask(val screen: QuizCardsFragment, val mode: Int) : Runnable {

    override fun run() {
        when(mode){
            // Only mode 0 enables the cards. Every other value, including negative ones, takes the
            // disabled branch.
            0 -> {
                screen.cardView1.isEnabled = true
                // The accent color is reapplied even when enabling, so a card previously tinted to
                // show a right or wrong answer goes back to neutral.
                screen.cardView1.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView1.alpha = 1F

                screen.cardView2.isEnabled = true
                screen.cardView2.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView2.alpha = 1F

                screen.cardView3.isEnabled = true
                screen.cardView3.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView3.alpha = 1F

                screen.cardView4.isEnabled = true
                screen.cardView4.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView4.alpha = 1F

                screen.cardView5.isEnabled = true
                screen.cardView5.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView5.alpha = 1F

                screen.cardView6.isEnabled = true
                screen.cardView6.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView6.alpha = 1F
            }
            else -> {
                // Disabling and dimming together stop taps and show that the cards are inactive.
                screen.cardView1.isEnabled = false
                screen.cardView1.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView1.alpha = 0.35F

                screen.cardView2.isEnabled = false
                screen.cardView2.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView2.alpha = 0.35F

                screen.cardView3.isEnabled = false
                screen.cardView3.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView3.alpha = 0.35F

                screen.cardView4.isEnabled = false
                screen.cardView4.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView4.alpha = 0.35F

                screen.cardView5.isEnabled = false
                screen.cardView5.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView5.alpha = 0.35F

                screen.cardView6.isEnabled = false
                screen.cardView6.setCardBackgroundColor(ThemeResources.colorAccent)
                screen.cardView6.alpha = 0.35F
            }
        }
    }
}
