/*
 * Hosts a single SettingsFragment and routes the back key and permission results to it. The
 * fragment is created only when the fragment manager does not already hold one, and onBackPressed
 * and onRequestPermissionsResult both use that same reference.
 */
package net.selvovex.smarter.presentation.settings

import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import app.palette.ClickHandler
import app.ui.util.StringResources

class SettingsActivity : BaseActivity() {

    private var fragment: SettingsFragment? = null

    /**
     * Back is not passed to super; with no fragment the key does nothing.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            fragment!!.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inside_view_layout)
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids adding a second one.
        fragment = supportFragmentManager.findFragmentById(R.id.inside_view_layout_container) as? SettingsFragment
        if (fragment == null) {
            fragment = SettingsFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.inside_view_layout_container, fragment!!)
                .commit()
        }
        initExplosionField()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val fragment = fragment
        if (fragment != null) {
            // Notifications are refreshed for every result, whether or not it was granted.
            fragment.presenter.refreshNotifications()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val activity = fragment.activity!!
                // On Android 13 and later, any result other than 0 (PERMISSION_GRANTED) means
                // notifications stay blocked, and the snackbar is shown.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    val fragmentView = fragment.inflatedView!!
                    // The action opens the app's system settings; the snackbar is dismissed after
                    // the click.
                    Snackbar.make(fragmentView, StringResources.get(R.string.notification_permission_denied), Snackbar.LENGTH_LONG)
                        .setAction(StringResources.get(R.string.fix), ClickHandler(fragment, 11))
                        .show()
                }
            }
        }
    }
}
