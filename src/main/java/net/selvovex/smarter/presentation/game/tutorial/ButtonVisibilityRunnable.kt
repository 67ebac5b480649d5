package net.selvovex.smarter.presentation.game.tutorial

import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment.Companion.hideView
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment.Companion.showView

/**
 * Shows or hides one of the tutorial's arrows, as TutorialFragment's prevVisible/nextVisible
 * post it: kind 0 shows next, 1 hides next, 2 shows previous, 3 hides previous.
 */
class ButtonVisibilityRunnable(private val fragment: TutorialFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> fragment.nextButton.showView()
            1 -> fragment.nextButton.hideView()
            2 -> fragment.prevButton.showView()
            3 -> fragment.prevButton.hideView()
        }
    }
}
