/*
 * Grants the products in a completed purchase to the user by checking each product string returned
 * by purchase.b() against two known product ids. Any other id is ignored. Each grant sets an
 * ownership flag on the repository, then writes a profile flag in the background: the write runs
 * on the execution scheduler and its result comes back on the post-execution scheduler. Unlocking
 * all levels also refreshes an attached shop screen. When not restoring and no shop screen is
 * attached, it saves the product. In both cases it then posts a BillingCallback event. A null
 * purchase fails at the !! dereference.
 */
package app.billing

import app.analytics.ErrorLogger
import app.billing.errors.PurchaseSaveErrorHandler
import app.events.BillingCallback
import app.events.BillingHolder
import app.profile.LocalUserProfileRepositoryImpl
import app.profile.ProfileFlagWriter
import app.rx.actions.EmptyAction
import app.rx.functions.DispatchListener
import app.rx.operators.CallableSource
import app.shop.domain.ShopInteractor
import app.shop.ui.ShopViewAction
import com.android.billingclient.api.Purchase
import net.selvovex.smarter.presentation.shop.ShopFragment

class PurchaseRestoreTask(val purchase: Purchase?, val repository: BillingRepository, val restoring: Boolean) {
    suspend fun run() {
        // Grant each purchased product to the user
        for (product in purchase!!.b()) {
            if (product == "net.selvovex.smarter.remove.ads") {
                // The flag is set before the asynchronous write starts. A repeated product string,
                // or a later run, therefore skips the grant while the write is still pending.
                if (!repository.removeAdsOwned) {
                    repository.removeAdsOwned = true

                    val dependencies = repository.dependencies as ShopInteractor
                    val localUserProfileRepository = dependencies.localUserProfileRepository
                    val executionContext = dependencies.executionContext
                    // Success goes to AlreadyProcessedEventConsumer with the restoring flag, and
                    // errors go through DispatchListener to PurchaseSaveErrorHandler, which also
                    // receives that flag.
                    CallableSource(
                        ProfileFlagWriter(localUserProfileRepository as LocalUserProfileRepositoryImpl, true, 5),
                        1
                    )
                        .subscribeOn(executionContext.getExecutionScheduler())
                        .observeOn(executionContext.getPostExecutionScheduler())
                        .subscribe(
                            AlreadyProcessedEventConsumer(
                                repository,
                                restoring
                            ),
                            DispatchListener(17, PurchaseSaveErrorHandler(4, repository, restoring))
                        )
                }
            } else if (product == "net.selvovex.smarter.unlock.all.levels") {
                if (!repository.unlockAllLevelsOwned) {
                    repository.unlockAllLevelsOwned = true

                    val dependencies = repository.dependencies as ShopInteractor
                    val localUserProfileRepository = dependencies.localUserProfileRepository
                    val executionContext = dependencies.executionContext
                    // Same background write as the remove-ads branch with a different
                    // ProfileFlagWriter argument. Here both outcomes go only to EmptyAction and
                    // ErrorLogger, so nothing else depends on the result.
                    CallableSource(
                        ProfileFlagWriter(localUserProfileRepository as LocalUserProfileRepositoryImpl, true, 7),
                        1
                    )
                        .subscribeOn(executionContext.getExecutionScheduler())
                        .observeOn(executionContext.getPostExecutionScheduler())
                        .subscribe(
                            EmptyAction(8), DispatchListener(
                                18, ErrorLogger(28)
                            )
                        )

                    // The UI steps below run only while a shop view is attached. The fragment
                    // comes from requireView, so it must be a ShopFragment.
                    val shopView = repository.shopView
                    if (shopView != null) {
                        val fragment = shopView.requireView() as ShopFragment
                        ShopFragment.showMessage(
                            fragment,
                            fragment.getString(2131821713),
                            fragment.getString(2131821719)
                        )

                        val activity = fragment.activity
                        if (activity != null) {
                            // ShopViewAction is posted to the UI thread and runs later. The hide
                            // and progress calls below therefore run before it.
                            activity.runOnUiThread(ShopViewAction(fragment, 2))
                        }

                        fragment.hidePopup(null)
                        fragment.hideToast(null)

                        (shopView.requireView() as ShopFragment).hideProgress()

                        shopView.publishButtonState()
                    }

                    // shopView is read again here rather than reusing the local. The product is
                    // saved only for a new purchase made with no shop view attached.
                    if (!restoring && repository.shopView == null) {
                        dependencies.saveProduct("net.selvovex.smarter.unlock.all.levels").toCompletable()
                            .subscribe(
                                EmptyAction(8), DispatchListener(
                                    19, ErrorLogger(29)
                                )
                            )

                    }

                    // Posted after every new unlock, whether or not a shop view exists.
                    BillingHolder.events.post(BillingCallback())

                }
            }
        }
    }
}
