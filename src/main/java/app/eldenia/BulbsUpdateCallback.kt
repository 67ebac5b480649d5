/*
 * Turns one asynchronous result into updates on NotEnoughBulbsPresenter's view, with the
 * constructor's kind fixed for the callback's whole life.
 */
package app.eldenia

import app.presenter.ScreenView
import app.ui.util.StringResources
import functions.UnaryFunction
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.eldenia.NotEnoughBulbsToUnlockFragment

// Callback of NotEnoughBulbsPresenter; kind 0 updates the bulb count, any other kind reports an error.
class BulbsUpdateCallback(private val owner: NotEnoughBulbsPresenter, private val kind: Int) : UnaryFunction<Any, Any> {
    override operator fun invoke(o: Any): Any {
        when (kind) {
            0 -> {
                // The nullable Long cast is force-unwrapped, so a null result throws here before
                // any label changes.
                owner.bulbsCount = (o as Long?)!!
                val v = owner.requireView() as NotEnoughBulbsToUnlockFragment
                // The headline is built from unlockBulbs, not from the count just received.
                v.textUp_textView.text = StringResources.getFormattedString(R.string.rate_text, owner.unlockBulbs.toString())
                val v2 = owner.requireView() as NotEnoughBulbsToUnlockFragment
                v2.bulbsValue_textView.text = owner.bulbsCount.toString()
            }
            else -> {
                // The error branch needs the view to be a ScreenView, or the cast throws.
                val v3 = owner.requireView() as ScreenView
                v3.handleError(o as Throwable)
            }
        }
        // UnaryFunction needs a result, so Unit is returned on every branch.
        return Unit
    }

}
