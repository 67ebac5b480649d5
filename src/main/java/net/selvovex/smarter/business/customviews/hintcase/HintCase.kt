package net.selvovex.smarter.business.customviews.hintcase

import android.view.View

/**
 * Handle of one shown hint: its overlay view ([HintCaseView]) and a dismiss that takes it off the
 * screen. HintCaseView.create builds it.
 */
class HintCase(val view: View) {

    fun dismiss() {
        (view as HintCaseView).close()
    }
}
