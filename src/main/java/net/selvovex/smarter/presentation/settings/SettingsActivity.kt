package net.selvovex.smarter.presentation.settings

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout
import hints.HintState
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import permissions.PermissionHelper
import app.palette.ClickHandler
import app.ui.util.StringResources

/**
 * Hosts SettingsFragment in the shared container and forwards back presses and permission results
 * to it.
 */
class SettingsActivity : BaseActivity() {

    private var fragment: SettingsFragment? = null

    /**
     * super is not called, so back never finishes the activity directly. With no fragment, back
     * does nothing.
     */
    override fun onBackPressed() {
        if (fragment != null) {
            fragment!!.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inside_view_layout)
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
            fragment.presenter.onPermissionsResult()
            // Notification permission is a runtime permission only from API 33 on, so older
            // devices skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val activity = fragment.activity!!
                // 0 is PackageManager.PERMISSION_GRANTED. Any other result shows the denied hint
                // with an action.
                if (PermissionHelper.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    val fragmentView = fragment.inflatedView!!
                    val showContent = HintState.make(0, fragmentView,
                        StringResources.get(R.string.notification_permission_denied))
                    val actionText = StringResources.get(R.string.fix)
                    val action = ClickHandler(fragment, 11)
                    val snackbarLayout = showContent.view.getChildAt(0) as SnackbarContentLayout
                    val button = snackbarLayout.actionView
                    // An empty action label hides and disables the action button instead of
                    // showing a blank one.
                    if (TextUtils.isEmpty(actionText)) {
                        button.visibility = View.GONE
                        button.setOnClickListener(null)
                        showContent.actionEnabled = false
                    } else {
                        showContent.actionEnabled = true
                        button.visibility = View.VISIBLE
                        button.text = actionText
                        button.setOnClickListener { view ->
                            action.onClick(view)
                            showContent.dismiss()
                        }
                    }
                    showContent.show()
                }
            }
        }
    }
}
