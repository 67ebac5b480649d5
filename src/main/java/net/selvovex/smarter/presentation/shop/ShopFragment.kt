package net.selvovex.smarter.presentation.shop

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import com.google.android.gms.ads.AdView
import net.selvovex.smarter.presentation.navigator.NavigatorImpl as ActivityHelper
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.entities.levels.PowerUp as BulbPrices
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.billing.BillingRepository as ReviewRepository
import org.koin.android.ext.android.inject
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.base.GameLevel
import net.selvovex.presenters.shop.ShopActivityView
import app.game.base.ShopPresenter
import throttle.ClickThrottle

/**
 * Shop screen. Each product button starts a purchase through the presenter's billing repository.
 */
class ShopFragment : AbstractFragmentView<ShopPresenter>(), GameLevel, View.OnClickListener {

    @BindView(R.id.progress_bar)
    lateinit var progressBar: View

    @BindView(R.id.main_game_view_layout)
    lateinit var backgroundLayout: ViewGroup

    @BindView(R.id.banner)
    lateinit var banner: AdView

    @BindView(R.id.bulb_5)
    lateinit var bulbs5_textView: TextView

    private val storage: LocalUserProfileFactory by inject()
    private val adProvider: MediaRepository by inject()
    private val purchaseTracker: SchedulerProvider by inject()
    private val billingFactory: ReviewRepository by lazy { ReviewRepository(storage as app.game.log.LocalUserProfileFactoryImpl, requireActivity().application) }
    private val rewardSource: LeaderboardFactory by inject()

    override fun getLayoutResId(): Int =
        R.layout.fragment_shop

    public override fun onViewInflated() {
        val presenter = presenter
        // Progress stays visible until the billing queries report back.
        (presenter.requireView() as GameLevel).showProgress()
        // The presenter is registered as shopView before querying, so it receives the results. A
        // failed product-details query is only logged and does not stop queryPurchases.
        with(presenter.billingRepository) {
            shopView = presenter
            try {
                queryInAppProductDetails()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            queryPurchases()
        }

        presenter.observeLocalProfile()
        presenter.refreshLeaderboard()
        activity?.runOnUiThread { }
    }

    public override fun injectDependencies() {
        presenter = ShopPresenter(storage, ActivityHelper(activity as Activity), rewardSource, billingFactory, purchaseTracker, adProvider)
    }

    /**
     * Any exception from the base result handling is swallowed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (neglect: Throwable) {
        }

    }

    /**
     * Returning true marks back as handled. The presenter decides what happens next.
     */
    override fun onBackPressed(): Boolean {
        presenter.handleClickDebounced()
        return true
    }

    override fun showPopup(message: String?, press: String?) {
        // Skipped once the fragment is detached, because requireActivity would throw.
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                AlertDialog.Builder(requireActivity())
                    .setMessage(message)
                    .setPositiveButton(press, null)
                    .show()
            }
        }
    }

    fun showToast(message: String?) {
        try {
            // Posted to the UI thread so it can be called from any thread. Nothing is shown when
            // there is no activity.
            activity?.runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show() }
        } catch (ignored: Throwable) {
        }

    }

    fun showError(message: String?) {
        try {
            activity?.runOnUiThread { Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show() }
        } catch (ignored: Throwable) {
        }

    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.needs_ads -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                // Every purchase button uses the same 250 ms throttle and the same order:
                // prepareClick, trackClick, showProgress, then purchase. Keep new buttons
                // consistent.
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    val billingRepository = presenter.billingRepository
                    // Already removed: the user is told instead of a second purchase of the same
                    // product being started.
                    if (billingRepository.removeAdsOwned) {
                        presenter.showErrorDialog()
                    } else {
                        (presenter.requireView() as GameLevel).showProgress()
                        // The string is the product id handed to the billing repository and must
                        // match it exactly.
                        billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.remove.ads")
                    }
                }
            }
            R.id.bulbs_50 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.requireView() as GameLevel).showProgress()
                    presenter.billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.50.lightbulbs")
                }
            }
            R.id.bulbs_100 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.requireView() as GameLevel).showProgress()
                    presenter.billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.100.lightbulbs")
                }
            }
            R.id.bulbs_500 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.requireView() as GameLevel).showProgress()
                    presenter.billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.500.lightbulbs")
                }
            }
            R.id.bulbs_1000 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.requireView() as GameLevel).showProgress()
                    presenter.billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.1000.lightbulbs")
                }
            }
            R.id.all_levels -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    (presenter.requireView() as GameLevel).showProgress()
                    presenter.billingRepository.launchBillingFlow2(shopActivityView, "net.selvovex.smarter.unlock.all.levels")
                }
            }
            R.id.dialog_content_button_down -> presenter.handleClickDebounced()
            R.id.ways -> {
                val presenter = presenter
                if (ClickThrottle.isClickAllowed(250L)) {
                    presenter.observeCoins()
                    presenter.observeProfile()
                    presenter.router?.toRewardedActivity(true)
                }
            }
        }
    }

    override fun onCreatedViewSuccessfully(created: Boolean) {
        super.onCreatedViewSuccessfully(created)
        if (!created) {
            return
        }
        // Listeners are attached only when the view was created. Every listed id must exist in the
        // layout, since the lookup result is used unchecked.
        inflatedView?.run {
            listOf(
                R.id.ways, R.id.bulbs_50, R.id.bulbs_100, R.id.bulbs_500, R.id.bulbs_1000,
                R.id.needs_ads, R.id.all_levels, R.id.dialog_content_button_down
            ).forEach { id -> findViewById<View>(id).setOnClickListener(this@ShopFragment) }
        }
        // Shows the same current rewarded-video bulb price that RewardedActivity uses as its
        // default reward.
        bulbs5_textView.text = BulbPrices.getPowerUpSpend(BulbPrices.REWARD_VALUE).toString()
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            presenter.billingRepository.run {
                // Detaches this screen as shopView, so billing callbacks after destroy no longer
                // reach it.
                shopView = null
                try {
                    queryInAppProductDetails()
                } catch (nodef: Throwable) {
                    nodef.printStackTrace()
                }

            }
        } catch (ignored: Throwable) {
        }

    }

    /**
     * Posted to the UI thread so it can be called from any thread. Does nothing when there is no
     * activity.
     */
    override fun showProgress() {
        activity?.runOnUiThread { progressBar.visibility = View.VISIBLE }
    }

    override fun hideProgress() {
        activity?.runOnUiThread { progressBar.visibility = View.GONE }
    }


    companion object {
        private const val initialCode = 0
    }
}
