/*
 * Wraps one shop-screen UI change as a Runnable. The fragment and an action id are fixed at
 * construction, and run switches on the id to hide or show views, remove or load the banner ad, or
 * finish the activity.
 */
package app.shop.ui

import android.view.View
import app.ui.util.GridLayoutHelper
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.shop.ShopFragment

/**
 * Defines an action/event that must be executed
 * on the ui thread (main thread in Android world).
 */
class ShopViewAction : Runnable {

    val fragment: ShopFragment

    /**
     * selects the action that [run] performs
     */
    val actionId: Int

    constructor(fragment: ShopFragment, actionId: Int) {
        this.fragment = fragment
        this.actionId = actionId
    }

    override fun run() {
        when (actionId) {
            HIDE_BUTTON_SHOP -> {
                // Safe calls silently skip a missing inflated view or view id, while
                // bulbs5_textView is used directly.
                fragment.inflatedView?.findViewById<View>(R.id.scroll_view_shop)?.visibility = View.GONE
                fragment.bulbs5_textView.visibility = View.GONE
                fragment.inflatedView?.findViewById<View>(R.id.shop_title)?.visibility = View.GONE
            }

            // Errors are swallowed; the banner is hidden before its removal, so it stays hidden
            // even if the removal throws.
            HIDE_BANNER -> try {
                fragment.banner.visibility = View.GONE
                fragment.backgroundLayout.removeView(fragment.banner)
            } catch (th: Throwable) {
            }

            SHOP_CLICK -> {
                (fragment.activity as BaseActivity).finishWithAnimation()
            }

            SHOW_ALL_VIEWS -> {
                val count = fragment.backgroundLayout.childCount
                // Only direct children of backgroundLayout change; with no children the range is
                // empty.
                for (i in 0..count - 1) {
                    val v = fragment.backgroundLayout.getChildAt(i)
                    v.visibility = View.VISIBLE
                }
                fragment.progressBar.visibility = View.INVISIBLE
            }

            HIDE_ALL_VIEWS -> {
                val count1 = fragment.backgroundLayout.childCount
                for (i in 0..count1 - 1) {
                    val v1 = fragment.backgroundLayout.getChildAt(i)
                    v1.visibility = View.INVISIBLE
                }
                fragment.progressBar.visibility = View.VISIBLE
            }

            // LOAD_BANNER and any other id
            else -> try {
                // indexOfChild returns -1 once HIDE_BANNER has removed the banner, so no ad is
                // requested for a detached view.
                if(fragment.backgroundLayout.indexOfChild(fragment.banner) != -1) {
                    fragment.banner.loadAd(GridLayoutHelper.createAdRequest())
                }
            } catch (th: Throwable) {
            }
        }
    }

    /**
     * Ids are plain ints with no check, so any value not matched above falls into the
     * banner-loading branch.
     */
    companion object {

        val SHOP_CLICK = 0

        val HIDE_BUTTON_SHOP = 1

        val HIDE_BANNER = 2

        val SHOW_ALL_VIEWS = 3

        val HIDE_ALL_VIEWS = 4

        val LOAD_BANNER = 5
    }
}
