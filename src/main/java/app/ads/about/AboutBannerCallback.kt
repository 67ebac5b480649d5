package app.ads.about

import android.view.View

import app.presenter.LeaderboardView
import app.ui.util.GridLayoutHelper
import core.UnitResult
import functions.UnaryFunction

import net.selvovex.smarter.presentation.about.AboutFragment

class AboutBannerCallback(val presenter: GridLevelView2, val caseIndex: Int) : UnaryFunction {

	/**
	 * Case 0 expects a Boolean: true hides the banner, false shows it and loads an ad. Every other
	 * caseIndex expects a Throwable. A mismatched argument throws ClassCastException.
	 */
	override fun invoke(t: Any?): Any = when(caseIndex) {
		0 -> {
			if (t as Boolean) {
				(presenter.requireView() as AboutFragment).banner.visibility = View.GONE
			} else {
				(presenter.requireView() as AboutFragment).banner.apply {
					visibility = View.VISIBLE
					loadAd(GridLayoutHelper.adRequest())
				}
			}
			UnitResult.INSTANCE
		}
		else -> {
			val error = t as Throwable
			(presenter.requireView() as LeaderboardView).handleError(error)
			UnitResult.INSTANCE
		}
	}
}
