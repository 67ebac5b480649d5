/*
 * Shop screen: each button forwards its click to the presenter, and the presenter calls back with
 * prices, purchase results, and banner or close requests. The presenter is built in
 * injectDependencies, started in onViewInflated and detached from billing in onDestroy.
 * onCreatedViewSuccessfully sets the click listeners and the reward label. Callbacks that change
 * views go through runOnUiThread, so the presenter may call them from any thread. Dialogs are
 * skipped once the fragment is no longer added.
 */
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
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.entities.levels.PowerUp as BulbPrices
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import org.koin.android.ext.android.inject
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.game.base.GameLevel
import net.selvovex.presenters.shop.ShopActivityView
import net.selvovex.presenters.shop.ShopPresenter
import net.selvovex.presenters.shop.ShopPresenterImpl
import net.selvovex.presenters.shop.ShopView
import net.selvovex.business.application.repository.shop.BillingRepository
import app.shop.ui.ShopViewAction
import throttle.ClickThrottle

class ShopFragment : AbstractFragmentView<ShopPresenter>(), GameLevel, ShopView, View.OnClickListener {

    /**
     * Bound by ButterKnife from the shop layout; reading one before binding throws.
     */
    @BindView(R.id.progress_bar)
    lateinit var progressBar: View

    @BindView(R.id.main_game_view_layout)
    lateinit var backgroundLayout: ViewGroup

    @BindView(R.id.banner)
    lateinit var banner: AdView

    @BindView(R.id.bulb_5)
    lateinit var bulbs5_textView: TextView

    /**
     * The field names do not follow the types: storage is the profile factory, adProvider the
     * media repository, purchaseTracker the execution context and rewardSource the leaderboard
     * factory.
     */
    private val storage: LocalUserProfileFactory by inject()
    private val adProvider: MediaRepository by inject()
    private val purchaseTracker: SchedulerProvider by inject()
    private val rewardSource: LeaderboardFactory by inject()
    private val billingRepository: BillingRepository by inject()

    override fun getLayoutResId(): Int =
        R.layout.fragment_shop

    public override fun onViewInflated() {
        // Shows loading, registers the presenter with billing and asks for purchases and prices.
        presenter.onInit()
    }

    public override fun injectDependencies() {
        // The cast throws if the fragment is not yet attached; the navigator is bound to the host
        // activity.
        presenter = ShopPresenterImpl(storage, NavigatorImpl(activity as Activity), rewardSource, billingRepository, purchaseTracker, adProvider)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // Results the host forwards reach the superclass here; anything thrown is swallowed,
            // so the host is unaffected.
            super.onActivityResult(requestCode, resultCode, data)
        } catch (neglect: Throwable) {
        }

    }

    /**
     * Always reports the key as handled; closing is up to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * A message dialog whose single button only closes it; nothing is shown when the fragment is
     * detached.
     */
    override fun showPopup(message: String?, press: String?) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                AlertDialog.Builder(requireActivity())
                    .setMessage(message)
                    .setPositiveButton(press, null)
                    .show()
            }
        }
    }

    /**
     * showToast and showError differ only in duration: short here, long below.
     */
    fun showToast(message: String?) {
        try {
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
        // For each purchase the host is cast to ShopActivityView, which ShopActivity implements.
        // Ids not listed here are ignored.
        when (view!!.id) {
            R.id.needs_ads -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                // Every purchase button goes through the presenter in the same order: 250 ms
                // throttle, click feedback, showLoading, then the purchase. The presenter tells
                // the user when the product is already owned.
                presenter.onRemoveAdsClicked(shopActivityView)
            }
            R.id.bulbs_50 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                presenter.onBuy50BulbsClicked(shopActivityView)
            }
            R.id.bulbs_100 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                presenter.onBuy100BulbsClicked(shopActivityView)
            }
            R.id.bulbs_500 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                presenter.onBuy500BulbsClicked(shopActivityView)
            }
            R.id.bulbs_1000 -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                presenter.onBuy1000BulbsClicked(shopActivityView)
            }
            R.id.all_levels -> {
                val presenter = presenter
                val shopActivityView = activity as ShopActivityView
                presenter.onUnlockAllLevelsClicked(shopActivityView)
            }
            R.id.dialog_content_button_down -> presenter.onCloseClicked()
            R.id.ways -> {
                val presenter = presenter
                presenter.onAdClicked()
            }
        }
    }

    override fun onCreatedViewSuccessfully(created: Boolean) {
        super.onCreatedViewSuccessfully(created)
        // Without a created view there is nothing to wire.
        if (!created) {
            return
        }
        inflatedView?.run {
            // Eight ids get this fragment as listener; each must exist in the layout, because
            // findViewById's result is used directly.
            listOf(
                R.id.ways, R.id.bulbs_50, R.id.bulbs_100, R.id.bulbs_500, R.id.bulbs_1000,
                R.id.needs_ads, R.id.all_levels, R.id.dialog_content_button_down
            ).forEach { id -> findViewById<View>(id).setOnClickListener(this@ShopFragment) }
        }
        // Shows the PowerUp REWARD_VALUE spend, the same figure RewardedActivity uses when its
        // intent carries no reward_value.
        bulbs5_textView.text = BulbPrices.getPowerUpSpend(BulbPrices.REWARD_VALUE).toString()
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // Detaches the presenter from billing, so billing callbacks after destroy no longer
            // reach this screen.
            presenter.onDestroy()
        } catch (ignored: Throwable) {
        }

    }

    override fun showProgress() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise; with no
        // activity the call is dropped.
        activity?.runOnUiThread { progressBar.visibility = View.VISIBLE }
    }

    override fun hideProgress() {
        activity?.runOnUiThread { progressBar.visibility = View.GONE }
    }

    override fun set50BulbsPrice(price: String) {
        // Each price setter looks the button up again in inflatedView, so a missing view leaves
        // the label unchanged.
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.bulbs_50)?.text = price }
    }

    override fun set100BulbsPrice(price: String) {
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.bulbs_100)?.text = price }
    }

    override fun set500BulbsPrice(price: String) {
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.bulbs_500)?.text = price }
    }

    override fun set1000BulbsPrice(price: String) {
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.bulbs_1000)?.text = price }
    }

    /** A free product or cached ad removal hides the rewarded-video offer and the shop title. */
    override fun hide10BulbsPrice() {
        activity?.runOnUiThread(ShopViewAction(this, ShopViewAction.HIDE_BUTTON_SHOP))
    }

    /** A null price (item owned) leaves the button without a buy price. */
    override fun setRemoveAdsPrice(price: String?) {
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.needs_ads)?.text = price }
    }

    override fun setUnlockAllLevelsPrice(price: String?) {
        // A null price sets empty text here as well.
        activity?.runOnUiThread { inflatedView?.findViewById<TextView>(R.id.all_levels)?.text = price }
    }

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    /**
     * Uses the same title and message as showPurchaseAlreadyOwned.
     */
    override fun showGeneralError() =
        showMessage(getString(R.string.shop_item_not_available_title), getString(R.string.shop_item_not_available_message))

    override fun showPurchaseAlreadyOwned() =
        showMessage(getString(R.string.shop_item_not_available_title), getString(R.string.shop_item_not_available_message))

    /**
     * The pending string serves as both title and message.
     */
    override fun showPaymentInPending() =
        showMessage(getString(R.string.payment_pending), getString(R.string.payment_pending))

    /**
     * The quantity goes into the message as literal text, for example "50".
     */
    override fun onSuccessfullyBought50Bulbs() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.shop_lightbulbs_purchased_message, "50"))

    override fun onSuccessfullyBought100Bulbs() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.shop_lightbulbs_purchased_message, "100"))

    override fun onSuccessfullyBought500Bulbs() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.shop_lightbulbs_purchased_message, "500"))

    override fun onSuccessfullyBought1000Bulbs() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.shop_lightbulbs_purchased_message, "1000"))

    override fun onSuccessfullyRemovedAds() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.shop_remove_ads_purchased_message))

    override fun onSuccessfullyUnlockedAllLevels() =
        showMessage(getString(R.string.shop_purchase_success_title), getString(R.string.purchase_dialog_content_success_unlock_levels))

    override fun hideBanner() {
        // Banner and close requests run a ShopViewAction on the UI thread with the matching
        // constant.
        activity?.runOnUiThread(ShopViewAction(this, ShopViewAction.HIDE_BANNER))
    }

    override fun showBanner() {
        activity?.runOnUiThread(ShopViewAction(this, ShopViewAction.LOAD_BANNER))
    }

    override fun close() {
        activity?.runOnUiThread(ShopViewAction(this, ShopViewAction.SHOP_CLICK))
    }

    /** Title and message dialog; skipped once the fragment is detached. */
    fun showMessage(title: String, message: String) {
        if (activity != null && isAdded) {
            requireActivity().runOnUiThread {
                AlertDialog.Builder(requireActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }

    companion object {
        private const val initialCode = 0
    }
}
