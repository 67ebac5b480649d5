/*
 * Routes one result or error from a settings stream to the screen, choosing the reaction by the
 * actionId fixed at construction. Each branch casts its argument to the type it expects, so a
 * mismatched id and value ends in a ClassCastException. Error branches hand the Throwable to the
 * ScreenView, and several then call observeSettings to reload every flag. Success branches update
 * the SettingsFragment directly.
 */
package app.callbacks

import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.presenter.ScreenView
import net.selvovex.business.application.rxbus.SkinChangedBus as ThemeEvent
import app.ui.util.GridLayoutHelper
import functions.UnaryFunction
import net.selvovex.smarter.presentation.settings.SettingsFragment

/**
 * Callback actions for SettingsViewModel, selected by actionId.
 */
internal class SettingsActions(
    private val viewModel: SettingsViewModel,
    private val actionId: Int
) :
    UnaryFunction<Any?, Any?> {

    override operator fun invoke(arg: Any?): Any? {
        when (actionId) {
            0 -> {
                val removeAds = arg as Boolean
                val settingsFragment = viewModel.requireView() as SettingsFragment
                // True hides the banner and loads nothing. False makes the banner visible and
                // starts a fresh ad request on every call.
                if (removeAds) {
                    settingsFragment.banner.isVisible = false
                } else {
                    settingsFragment.banner.isVisible = true
                    settingsFragment.banner.loadAd(GridLayoutHelper.createAdRequest())
                }
            }
            1 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
                // After the error is reported, the full settings load restarts, and this also runs
                // the notification read in loadUserProfile again.
                viewModel.observeSettings()
            }
            2 -> {
                val isRemoveAdsVisible = arg as Boolean
                // Only a true value touches the view, showing the logout text; false leaves its
                // visibility unchanged.
                if (isRemoveAdsVisible) {
                    val settingsFragment = viewModel.requireView() as SettingsFragment
                    settingsFragment.logout_textView.isVisible = true
                }
            }
            3 -> {
                // Ids 3, 8 and 9 only report the error and do not reload the settings.
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
            }
            4 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
                viewModel.observeSettings()
            }
            5 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
                viewModel.observeSettings()
            }
            6 -> {
                val it = arg as ThemeEvent
                println("Android: theme changed")
                val settingsFragment = (viewModel.requireView() as SettingsFragment)
                // The runnable is posted to the activity's UI thread; if the fragment has no
                // activity, the ?. call skips it and nothing happens.
                settingsFragment.activity?.runOnUiThread(ThemeRunnable(settingsFragment, 1))
            }
            7 -> {
                val enabled = arg as Boolean
                val settingsFragment = (viewModel.requireView() as SettingsFragment)
                // On Android 13+ notifications stay off without the POST_NOTIFICATIONS permission
                val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above the stored flag counts only when POST_NOTIFICATIONS is
                    // granted, and older versions treat it as granted. The !! throws if the
                    // fragment has no activity.
                    ContextCompat.checkSelfPermission(settingsFragment.activity!!, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED
                } else true
                // Example: a stored true with the permission denied gives false, so the switch
                // shows off even though the stored preference is on.
                viewModel.notificationsEnabled = enabled && hasPermission
                val shouldEnable = viewModel.notificationsEnabled
                val fragment = (viewModel.requireView() as SettingsFragment)
                fragment.setNotificationsSwitchChecked(shouldEnable)
            }
            8 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
            }
            9 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
            }
            10 -> {
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
                viewModel.observeSettings()
            }
            else -> {
                // Any id outside 0 to 10 falls here and is handled as an error followed by a
                // reload.
                val error = arg as Throwable
                (viewModel.requireView() as ScreenView).handleError(error)
                viewModel.observeSettings()
            }
        }
        return Unit
    }
}
