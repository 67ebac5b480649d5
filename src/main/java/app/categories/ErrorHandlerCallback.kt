package app.categories

import app.analytics.AnalyticsTracker
import functions.UnaryFunction
import net.selvovex.smarter.presentation.category.CategoriesActivity
import results.UnitResult
import category.actions.CategoryActionRunnable

class ErrorHandlerCallback(@JvmField val presenter: CategoriesPresenter, @JvmField val mode: Int) : UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            4 -> {
                // A null value is treated like false.
                val shown = p1 as Boolean?
                try {
                    if (shown == true) {
                        val view = presenter.requireView() as CategoriesActivity
                        view.eventListener?.dismiss()
                        view.backgroundLayout.post(CategoryActionRunnable(view, 1))
                        (presenter.analyticsRepository as AnalyticsTracker).trackCrossPromo()
                    }
                } catch (e: Throwable) {

                }
            }
            3 -> {
                // Because of short-circuiting, requireView runs only when p1 is true. The action
                // is posted only when no dialog is pending, after a 50 ms delay.
                if (p1 as Boolean && (presenter.requireView() as CategoriesActivity).pendingDialog == null) {
                    val view = presenter.requireView() as CategoriesActivity
                    view.backgroundLayout.postDelayed(CategoryActionRunnable(view, 4), 50L)
                }
            }
            else -> {
                // Every mode other than 3 and 4 expects p1 to be a Throwable.
                val e = p1 as Throwable
                val view = presenter.requireView()
                view.handleError(e)
            }
        }
        return UnitResult.INSTANCE
    }
}
