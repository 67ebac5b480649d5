/*
 * Serves as the result and error callback for the shop presenter's subscriptions, with type
 * choosing the branch: 0 takes a Boolean from the profile analytics result, 1 a Throwable, 2 the
 * list of ShopProduct from the billing repository, and any other value only hides the progress.
 * Branch 2 reads the presenter's billingRepository ownership flags and
 * UserProfile.freeProductsAvailable to decide what the screen shows.
 */
package app.game.base

import app.billing.BillingRepository
import functions.UnaryFunction
import app.preferences.UserProfile
import app.presenter.ScreenView
import app.shop.ShopProduct
import app.shop.ui.ShopPriceAction
import app.shop.ui.ShopViewAction
import net.selvovex.smarter.presentation.shop.ShopFragment

class ShopResultHandler(val presenter: ShopPresenter, val type: Int) : (Any?) -> Unit, UnaryFunction<Any?, Any?> {
    override fun invoke(value: Any?) {
        when (type) {
            // True posts ShopViewAction mode 2, the same mode onRemoveAdsPurchased posts, and
            // false posts mode 5; both run on the fragment's UI thread, or not at all if the
            // fragment has no activity.
            0 ->
                if (value as Boolean) {
                    val fragment = presenter.requireView() as ShopFragment
                    fragment.activity?.runOnUiThread(ShopViewAction(fragment, 2))
                } else {
                    val fragment = presenter.requireView() as ShopFragment
                    fragment.activity?.runOnUiThread(ShopViewAction(fragment, 5))
                }

            1 -> (presenter.requireView() as ScreenView).handleError(value as Throwable)
            2 -> {
                val billingRepository = presenter.billingRepository as BillingRepository
                var foundFreeProduct = false
                for (item in value as List<*>) {
                    val product = item as ShopProduct
                    val priceAmountMicros = product.priceAmountMicros
                    val price = product.price
                    // A product counts as free when priceAmountMicros is 0 or its price text is
                    // exactly "$0.00"; one free product in the list is enough.
                    if (priceAmountMicros == 0L || price == "$0.00") {
                        foundFreeProduct = true
                    }
                    // A null productId throws NullPointerException here; ids matching no branch
                    // are skipped.
                    when (product.productId!!) {
                        "net.selvovex.smarter.remove.ads" -> {
                            // The remove-ads price is hidden with showPopup(null) when either
                            // remove ads or unlock all levels is owned.
                            if (billingRepository.removeAdsOwned || billingRepository.unlockAllLevelsOwned) {
                                (presenter.requireView() as ShopFragment).showPopup(null)
                            } else {
                                (presenter.requireView() as ShopFragment).showPopup(price)
                            }
                        }

                        "net.selvovex.smarter.unlock.all.levels" -> {
                            if (billingRepository.unlockAllLevelsOwned) {
                                (presenter.requireView() as ShopFragment).showToast(null)
                            } else {
                                (presenter.requireView() as ShopFragment).showToast(price)
                            }
                        }

                        "net.selvovex.smarter.50.lightbulbs" -> {
                            val fragment = presenter.requireView() as ShopFragment
                            // Each lightbulb pack posts ShopPriceAction with its own index (50
                            // gives 0, 100 gives 1, 500 gives 4, 1000 gives 5); a Throwable from
                            // posting is swallowed so the remaining products are still handled.
                            try {
                                fragment.activity?.runOnUiThread(ShopPriceAction(fragment, price, 0))
                            } catch (error: Throwable) {
                            }
                        }

                        "net.selvovex.smarter.100.lightbulbs" -> {
                            val fragment2 = presenter.requireView() as ShopFragment
                            try {
                                fragment2.activity?.runOnUiThread(ShopPriceAction(fragment2, price, 1))
                            } catch (error: Throwable) {
                            }
                        }

                        "net.selvovex.smarter.500.lightbulbs" -> {
                            val fragment3 = presenter.requireView() as ShopFragment
                            try {
                                fragment3.activity?.runOnUiThread(ShopPriceAction(fragment3, price, 4))
                            } catch (error: Throwable) {
                            }
                        }

                        "net.selvovex.smarter.1000.lightbulbs" -> {
                            val fragment4 = presenter.requireView() as ShopFragment
                            try {
                                fragment4.activity?.runOnUiThread(ShopPriceAction(fragment4, price, 5))
                            } catch (error: Throwable) {
                            }
                        }
                    }
                }
                // A null freeProductsAvailable is treated like false. For example, no free product
                // with the flag null only hides the progress, while one product at
                // priceAmountMicros 0 first posts ShopViewAction mode 1, then hides the progress.
                if (!foundFreeProduct && UserProfile.freeProductsAvailable != true) {
                    (presenter.requireView() as ShopFragment).hideProgress()
                } else {
                    val fragment = presenter.requireView() as ShopFragment
                    try {
                        fragment.activity?.runOnUiThread(ShopViewAction(fragment, 1))
                    } catch (error: Throwable) {
                    }
                    (presenter.requireView() as ShopFragment).hideProgress()
                }
            }

            else -> (presenter.requireView() as ShopFragment).hideProgress()
        }
    }
}
