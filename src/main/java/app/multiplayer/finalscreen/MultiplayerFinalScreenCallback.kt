/*
 * Runs one of four presenter callbacks, chosen by index, on an untyped value. Index 0 shows or
 * hides the banner ad from a removed-ads flag, and index 2 may show an interstitial from the same
 * kind of flag. Index 1, or any other index, hands a Throwable to the view's error handler. The
 * value must have the type the chosen branch casts to, and presenter.view must be the fragment or
 * screen view cast there, or a ClassCastException follows.
 */
package app.multiplayer.finalscreen

import android.view.View
import app.presenter.ScreenView as MultiplayerFinalScreenView
import app.ui.util.GridLayoutHelper
import com.google.android.gms.ads.AdView
import views.FragmentViews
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

                if (t as Boolean) {

                    val view = (this.presenter.view as MultiplayerFinalScreenFragment)
                    val adview = FragmentViews.findView(view, R.id.adView) as AdView
                    adview.visibility = View.GONE

                } else {
                    val view = (this.presenter.view as MultiplayerFinalScreenFragment)
                    val adview = FragmentViews.findView(view, R.id.adView) as AdView
                    adview.visibility = View.VISIBLE
                    // The banner is looked up twice, once through FragmentViews and once in
                    // inflatedView. The !! throws if the fragment has no inflated view yet.
                    val inflatedView = view.inflatedView!!
                    inflatedView.findViewById<AdView>(R.id.adView)!!.loadAd(GridLayoutHelper.createAdRequest())
                }

                // The background layout is made visible after either branch.
                val fragment = presenter.view as MultiplayerFinalScreenFragment
                fragment.backgroundLayout.visibility = View.VISIBLE

            }
            1 -> {

                val view = presenter.view as MultiplayerFinalScreenView
                view.handleError(t as Throwable)

            }
            2 -> {

                // Only a false value reaches the ad path. The ad listener is cleared and two
                // actions are counted before shouldShowAd is checked.
                if (!(t as Boolean)) {
                    presenter.interstitialAdRepository.let {
                        it.setAdListener(null)
                        it.newAction()
                        it.newAction()
                        if (it.shouldShowAd()) {
                            it.showAd((presenter.view as MultiplayerFinalScreenView).activityView)
                        }
                    }
                }

            }
            else -> {

                val view = presenter.view as MultiplayerFinalScreenView
                view.handleError(t as Throwable)

            }
        }
    }
}
