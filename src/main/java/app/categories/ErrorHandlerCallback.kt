/*
 * Handles results for the categories presenter as one function object whose mode picks the
 * reaction: showing the cross-promo dialog, showing the daily workout tutorial, or passing an
 * error to the view.
 */
package app.categories

import app.analytics.AnalyticsTracker
import functions.UnaryFunction
import net.selvovex.smarter.presentation.category.CategoriesActivity
import net.selvovex.presenters.categories.CategoriesPresenterImpl as CategoriesPresenter

class ErrorHandlerCallback(@JvmField val presenter: CategoriesPresenter, @JvmField val mode: Int) : UnaryFunction<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            4 -> {
                // The cast allows null, so null or false skips the dialog, and the catch below
                // swallows any failure from the view lookup, dialog or analytics call.
                val shown = p1 as Boolean?
                try {
                    if (shown == true) {
                        val view = presenter.requireView() as CategoriesActivity
                        view.showCrossPromoDialog()
                        (presenter.analyticsRepository as AnalyticsTracker).trackCrossPromo()
                    }
                } catch (e: Throwable) {

                }
            }
            3 -> {
                // Because of short-circuiting, requireView runs only when p1 is true. The action
                // (the daily workout tutorial) is shown only when no tutorial is visible.
                if (p1 as Boolean && !presenter.requireView().isTutorialVisible()) {
                    val view = presenter.requireView() as CategoriesActivity
                    view.showDailyWorkoutTutorial()
                }
            }
            else -> {
                // Any mode other than 3 or 4 expects a Throwable; another type makes the cast
                // throw.
                val e = p1 as Throwable
                val view = presenter.requireView()
                view.handleError(e)
            }
        }
        return Unit
    }
}
