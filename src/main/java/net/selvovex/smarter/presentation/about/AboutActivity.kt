/*
 * Hosts the about screen. On creation it shows the settings layout, reuses or adds an
 * AboutFragment in that layout's frame, and sets up the explosion field. Back presses go to that
 * fragment, and on destruction the explosion field's animations are stopped.
 */
package net.selvovex.smarter.presentation.about

import android.os.Bundle
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity

class AboutActivity : BaseActivity() {

    var aboutFragment: AboutFragment? = null

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The settings layout is reused here because its frame is the container that the fragment
        // is placed in.
        setContentView(R.layout.activity_settings)

        // The field starts null on every new instance, so a fragment restored on recreation is
        // looked up first.
        aboutFragment = supportFragmentManager.findFragmentById(R.id.activity_settings_frame) as? AboutFragment
        if (aboutFragment == null) {
            aboutFragment = AboutFragment()
            supportFragmentManager.beginTransaction().replace(R.id.activity_settings_frame, aboutFragment!!).commit()
        }

        initExplosionField()
    }

    /**
     * super is not called, so what back does depends only on the fragment's presenter.
     */
    public override fun onBackPressed() {
        if (aboutFragment != null) {
            aboutFragment!!.onBackPressed()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Any error while stopping the explosion field is swallowed, so destruction still
        // completes.
        try {
            if (mExplosionField != null) mExplosionField!!.clearAnimation()
            if (mExplosionField != null) mExplosionField!!.cancelAll()
        } catch (th: Throwable) {
        }

    }
}
