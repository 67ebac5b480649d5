/*
 * Shows one SkinsFragment in the root container, reusing one the fragment manager already holds,
 * and hands all back presses to it.
 */
package net.selvovex.smarter.presentation.skins

import android.os.Bundle

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity

class SkinsActivity : BaseActivity() {

    private var skinsFragment: SkinsFragment? = null

    override fun onBackPressed() {
        // Back is not passed to super, so the fragment alone decides what happens; while the field
        // is null the press does nothing.
        skinsFragment?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_skins)

        // After recreation the restored fragment is found here, so a second copy is not added.
        skinsFragment = supportFragmentManager.findFragmentById(R.id.root) as? SkinsFragment
        if (skinsFragment == null) {
            skinsFragment = SkinsFragment()
            supportFragmentManager.beginTransaction().add(R.id.root, skinsFragment!!).commit()
        }

        initExplosionField()
    }


}
