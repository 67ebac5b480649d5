/*
 * Hosts the ShopFragment, reusing one the fragment manager has restored, and forwards activity
 * results and the back key to it.
 */
package net.selvovex.smarter.presentation.shop

import android.content.Intent
import android.os.Bundle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.presenters.shop.ShopActivityView

class ShopActivity : BaseActivity(), ShopActivityView {

    private var shopFragment: ShopFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shopFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * super is never called, so back does only what the fragment's presenter decides; with no
     * fragment it does nothing.
     */
    override fun onBackPressed() {
        shopFragment?.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inside_view_layout)
        // A fragment restored after recreation is picked up here, so no second one is added.
        shopFragment = supportFragmentManager.findFragmentById(R.id.inside_view_layout_container) as? ShopFragment
        if (shopFragment == null) {
            shopFragment = ShopFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.inside_view_layout_container, shopFragment!!)
                .commit()
        }
        initExplosionField()
    }
}
