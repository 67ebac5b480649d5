/*
 * Drives the shop screen: it loads the product list from the billing repository into
 * ShopResultHandler, shows purchase and error messages on ShopFragment, and publishes lightbulb
 * purchases to the leaderboard. Every method reaches the screen through requireView() cast to
 * ShopFragment, so a ShopFragment must be attached whenever one runs. The handlers share
 * billingRepository with the presenter, and its ownership flags decide which prices are shown.
 * After a remove-ads purchase, observeLocalProfile runs last so its result can update the screen
 * again.
 */
package app.game.base

import N6.n_2
import androidx.activity.p_2
import androidx.activity.e_2
import U6.g_2
import U6.j_2
import app.billing.BillingRepository
import app.callbacks.FunctionConsumer
import app.dispatch.MultiModeFunction
import app.dispatch3.MultiRoleHandler
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactoryImpl as LeaderboardUseCaseFactoryImpl
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.navigator.NavigatorImpl as ActivityHelper
import net.selvovex.presenters.navigator.Navigator
import app.presenter.BasePresenter
import app.billing.BillingRepository as ReviewRepository
import app.shop.ui.ShopViewAction
import app.tasks.MultiTaskCallable
import throttle.ClickThrottle
import d7.i_2
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.shop.ShopFragment
import java.util.concurrent.TimeUnit

/**
 * billingRepository is declared as ReviewRepository, an import alias of BillingRepository, so the
 * casts to BillingRepository here and in ShopResultHandler cannot fail.
 */
class ShopPresenter(
    localUserProfileFactory: LocalUserProfileFactory,
    router: ActivityHelper?,
    val leaderboardFactory: LeaderboardFactory,
    val billingRepository: ReviewRepository,
    val executionContext: ExecutionContext,
    mediaRepository: MediaRepository
) : BasePresenter(mediaRepository, localUserProfileFactory) {
    val router: Navigator? = router

    /**
     * Returns true whether or not the click passes the 400 ms throttle, so a rejected click is
     * still reported as handled; only a passing click runs the observers and posts ShopViewAction
     * mode 0 on the UI thread.
     */
    fun handleClickDebounced(): Boolean {
        return if (ClickThrottle.canClick(400L)) {
            observeCoins()
            observeProfile()
            (requireView() as ShopFragment).activity?.runOnUiThread(
                ShopViewAction(
                    requireView() as ShopFragment, 0
                )
            )
            true
        } else true
    }

    /**
     * Builds the request from MultiTaskCallable mode 6 over the billing repository, then applies
     * executionContext's execution scheduler and, after it, the post-execution scheduler.
     */
    fun refreshLeaderboard() {
        val repository = billingRepository as BillingRepository
        val callable = MultiTaskCallable(repository, 6)
        p_2.a
        val source = j_2(callable)
        val unit = TimeUnit.SECONDS
        val timerScheduler = i_2.a
        p_2.a(unit, "unit is null")
        p_2.a(timerScheduler, "scheduler is null")
        val delayed = e_2(source, unit, timerScheduler)
        val executionScheduler = executionContext.executionScheduler
        p_2.a(executionScheduler, "scheduler is null")
        val observable = g_2(delayed, executionScheduler, 2).b(executionContext.postExecutionScheduler)
        // Success goes to ShopResultHandler type 2, which expects a List of ShopProduct; failure
        // goes to type 3, which falls to its else branch and only hides the progress.
        val disposable = observable.e(
            FunctionConsumer(13, ShopResultHandler(this, 2)),
            FunctionConsumer(14, ShopResultHandler(this, 3)),
            n_2.c,
            n_2.d
        )
        disposables.add(disposable)
    }

    fun showErrorDialog() {
        with(requireView() as ShopFragment) {
            showMessage(getString(R.string.shop_item_not_available_title), getString(R.string.shop_item_not_available_message))
        }
        (requireView() as ShopFragment).hideProgress()
    }

    /**
     * Only 50, 100, 500 and 1000 get a success message, with the count passed as text, so 100
     * formats shop_lightbulbs_purchased_message with "100"; any other quantity shows nothing but
     * still publishes and hides the progress.
     */
    fun publishPurchasedLightbulbs(lightbulbsQuantity: Int) {
        when(lightbulbsQuantity) {
            50 -> with(requireView() as ShopFragment) {
                showMessage(
                    getString(R.string.shop_purchase_success_title),
                    getString(R.string.shop_lightbulbs_purchased_message, "50")
                )
            }
            100 -> with(requireView() as ShopFragment) {
                showMessage(
                    getString(R.string.shop_purchase_success_title),
                    getString(R.string.shop_lightbulbs_purchased_message, "100")
                )
            }
            500 -> with(requireView() as ShopFragment) {
                showMessage(
                    getString(R.string.shop_purchase_success_title),
                    getString(R.string.shop_lightbulbs_purchased_message, "500")
                )
            }
            1000 -> with(requireView() as ShopFragment) {
                showMessage(
                    getString(R.string.shop_purchase_success_title),
                    getString(R.string.shop_lightbulbs_purchased_message, "1000")
                )
            }
        }

        // Requires leaderboardFactory to be a LeaderboardFactoryImpl, otherwise this cast throws
        // ClassCastException; the factory's own execution context is used rather than the
        // presenter's.
        val useCaseFactory = leaderboardFactory as LeaderboardUseCaseFactoryImpl
        val useCaseContext = useCaseFactory.executionContext
        val leaderboardRepository = useCaseFactory.leaderboardRepository
        val publish = leaderboardRepository.startPublishToLeaderboard()
            .l(useCaseContext.executionScheduler)
            .g(useCaseContext.postExecutionScheduler)
        publish.i(MultiRoleHandler(5), FunctionConsumer(15, MultiModeFunction(23)))
        (requireView() as ShopFragment).hideProgress()
    }

    /**
     * After the message, showPopup(null) clears the remove-ads price, the same call
     * ShopResultHandler makes when remove ads is already owned.
     */
    fun onRemoveAdsPurchased() {
        with(requireView() as ShopFragment) {
            showMessage(
                getString(R.string.shop_purchase_success_title),
                getString(R.string.shop_remove_ads_purchased_message)
            )
            activity?.runOnUiThread(
                ShopViewAction(this, 2)
            )
        }

        (requireView() as ShopFragment).showPopup(null)
        (requireView() as ShopFragment).hideProgress()

        observeLocalProfile()
    }

    /**
     * Requires a LocalUserProfileFactoryImpl; the Boolean result goes to ShopResultHandler type 0
     * and an error to type 1.
     */
    fun observeLocalProfile() {
        val single = (localUserProfileFactory as LocalUserProfileFactoryImpl).createAnalyticsUseCase().execute()
        single.subscribe(
            FunctionConsumer(11, ShopResultHandler(this, 0)),
            FunctionConsumer(12, ShopResultHandler(this, 1))
        )
    }
}
