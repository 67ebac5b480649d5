/*
 * Handles billing results for the shop, with the reaction chosen by the integer type given at
 * construction. Types 0 and 1 show a message on the attached ShopFragment, if one is attached.
 * Type 2 and all other values store an ownership flag on the BillingRepository. Each branch casts
 * its argument to the type it expects, and every call returns Unit.
 */
package app.billing

import functions.UnaryFunction
import net.selvovex.smarter.presentation.shop.ShopFragment

class ShopPurchaseCallback(
        val owner: BillingRepository,
        val type: Int,
    ) : UnaryFunction {
    override fun invoke(p1: Any?): Any {
        when (type) {
            // Type 0 expects a Boolean outcome. A success only shows the message.
            0 -> {
                val success = p1 as Boolean
                if (success) {
                    val shopView = owner.shopView
                    if (shopView != null) {
                        val fragment = shopView.requireView() as ShopFragment
                        ShopFragment.showMessage(
                            fragment,
                            fragment.getString(2131821546),
                            fragment.getString(2131821714)
                        )
                    }
                } else {
                    // On failure, the product details are queried again before the message is
                    // shown and the progress indicator is hidden.
                    owner.queryInAppProductDetails()
                    val shopView = owner.shopView
                    if (shopView != null) {
                        val fragment = shopView.requireView() as ShopFragment
                        ShopFragment.showMessage(
                            fragment,
                            fragment.getString(2131821546),
                            fragment.getString(2131821714)
                        )
                        (shopView.requireView() as ShopFragment).hideProgress()
                    }
                }
            }
            // Type 2 copies the Boolean it receives into removeAdsOwned. A false value clears the
            // flag.
            2 -> {
                val ownedRemoveAds = p1 as Boolean
                owner.removeAdsOwned = ownedRemoveAds
            }
            // Type 1 expects a Throwable and shows the message when a shop view is attached.
            1 -> {
                val throwable = p1 as Throwable
                val shopView = owner.shopView
                if (shopView != null) {
                    val fragment = shopView.requireView() as ShopFragment
                    ShopFragment.showMessage(
                        fragment,
                        fragment.getString(2131821546),
                        fragment.getString(2131821714)
                    )
                }
            }
            else -> {
                // Every type other than 0, 1 and 2, negative values included, is treated as the
                // unlock-all-levels ownership result.
                val ownedUnlocks = p1 as Boolean
                owner.unlockAllLevelsOwned = ownedUnlocks
            }
        }
        return Unit
    }
}
