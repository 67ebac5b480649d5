/*
 * Handles one async result picked by caseIndex. Case 0 reads a Boolean: true hides the about
 * screen's banner, and false shows it and loads an ad. Any other case passes a Throwable to the
 * view's error handler.
 */
package app.ads.about

import android.view.View

import app.presenter.ScreenView
import app.presenter.BasePresenter
import app.ui.util.GridLayoutHelper
import functions.UnaryFunction

import net.selvovex.smarter.presentation.about.AboutFragment

class AboutBannerCallback(val presenter: BasePresenter, val caseIndex: Int) : UnaryFunction<Any?, Any> {

	override fun invoke(t: Any?): Any = when(caseIndex) {
		0 -> {
			// The unchecked cast throws if t is null or not a Boolean, and the same holds for the
			// Throwable cast below.
			if (t as Boolean) {
				(presenter.requireView() as AboutFragment).banner.visibility = View.GONE
			} else {
				(presenter.requireView() as AboutFragment).banner.apply {
					visibility = View.VISIBLE
					loadAd(GridLayoutHelper.adRequest())
				}
			}
			Unit
		}
		else -> {
			val error = t as Throwable
			(presenter.requireView() as ScreenView).handleError(error)
			Unit
		}
	}
}
