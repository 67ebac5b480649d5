package app.multiplayer.finalscreen

import android.view.View
import app.ads.InterstitialAdDataSource
import app.ui.grid.ValueUtils
import app.ui.util.GridLayoutHelper
import com.google.android.gms.ads.AdView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.finalscreen.MultiplayerFinalScreenFragment

/**
 * Callbacks used by [CountdownPresenter]; [index] selects which of them this instance runs.
 */
class MultiplayerFinalScreenCallback(
    private val presenter: CountdownPresenter,
    private val index: Int
) : (Any?) -> Unit {

    override fun invoke(t: Any?) {

        when (index) {
            0 -> {

                // True hides the banner; false shows it and requests a fresh ad. The background
                // layout is made visible after either branch.
                if (t as Boolean) {

                    val view = (this.presenter.requireView() as MultiplayerFinalScreenFragment)
                    val adview = ValueUtils.findViewInFragment(view, R.id.adView) as AdView
                    adview.visibility = View.GONE

                } else {
                    val view = (this.presenter.requireView() as MultiplayerFinalScreenFragment)
                    val adview = ValueUtils.findViewInFragment(view, R.id.adView) as AdView
                    adview.visibility = View.VISIBLE
                    // The double-bang throws if the fragment has no inflated view yet.
                    val inflatedView = view.inflatedView!!
                    inflatedView.findViewById<AdView>(R.id.adView).loadAd(GridLayoutHelper.createAdRequest())
                }

                val fragment = presenter.requireView() as MultiplayerFinalScreenFragment
                fragment.backgroundLayout.visibility = View.VISIBLE

            }
            1 -> {

                val view = presenter.requireView() as MultiplayerFinalScreenView
                view.handleError(t as Throwable)

            }
            2 -> {

                // Only a false value reaches the ad path. The presenter link is cleared and
                // actionCount is raised by two before shouldShowAd2 is checked.
                if (!(t as Boolean)) {
                    (presenter.interstitialAdRepository as InterstitialAdDataSource).let {
                        it.presenter = null
                        it.actionCount++
                        it.actionCount++
                        if (it.shouldShowAd2()) {
                            it.showAd((presenter.requireView() as MultiplayerFinalScreenView).activityView)
                        }
                    }
                }

            }
            else -> {

                // Any index other than 0, 1 or 2 is handled as an error, the same as index 1.
                val view = presenter.requireView() as MultiplayerFinalScreenView
                view.handleError(t as Throwable)

            }
        }
    }
}
