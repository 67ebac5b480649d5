/*
 * Applies loaded settings to the screen in two steps and finishes the screen after deletion.
 * accept copies four of the zipped flags into the view model's fields. onResult then marks the
 * view model initialized and pushes those fields onto the fragment's switches, so accept must run
 * first for the switches to show fresh values. run shows the deleted-all message and closes the
 * activity with its animation.
 */
package app.callbacks

import app.ui.util.ThemeResources
import app.ui.util.ToastUtils.showMessageRes
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.settings.SettingsFragment

/**
 * Callbacks for SettingsViewModel: applying the loaded settings to the view
 * and the completion action that finishes the screen.
 */
internal class SettingsStateObserver(private val viewModel: SettingsViewModel) :
    QuintConsumer,
    ResultCallback,
    CancelListener {

    override fun accept(
        isMusic: Boolean,
        isSound: Boolean,
        isVibration: Boolean,
        isColorBlind: Boolean,
        isShowNotifications: Boolean
    ) {
        viewModel.musicEnabled = isMusic
        viewModel.soundEnabled = isSound
        viewModel.vibrationEnabled = isVibration
        viewModel.colorBlindEnabled = isColorBlind
        viewModel.requireView()
        ThemeResources.isDarkTheme()
    }

    override fun onResult(value: Any?) {
        val isSubscribed = value as Boolean
        viewModel.initialized = true
        var sf = viewModel.requireView() as SettingsFragment
        // The listener is removed before isChecked is set and restored afterward, so the code's
        // own change does not reach the fragment as a user toggle; the same pattern repeats for
        // each switch.
        sf.music_switch.setOnCheckedChangeListener(null)
        sf.music_switch.isChecked = viewModel.musicEnabled
        sf.music_switch.setOnCheckedChangeListener(sf)
        sf = viewModel.requireView() as SettingsFragment
        sf.sound_switch.setOnCheckedChangeListener(null)
        sf.sound_switch.isChecked = viewModel.soundEnabled
        sf.sound_switch.setOnCheckedChangeListener(sf)
        sf = viewModel.requireView() as SettingsFragment
        sf.vibration_switch.setOnCheckedChangeListener(null)
        sf.vibration_switch.isChecked = viewModel.vibrationEnabled
        sf.vibration_switch.setOnCheckedChangeListener(sf)
        sf = viewModel.requireView() as SettingsFragment
        sf.colorBlind_switch.setOnCheckedChangeListener(null)
        sf.colorBlind_switch.isChecked = viewModel.colorBlindEnabled
        sf.colorBlind_switch.setOnCheckedChangeListener(sf)
        val fragment = viewModel.requireView() as SettingsFragment
        // accept does not set notificationsEnabled; its value comes from the permission-aware read
        // started by loadUserProfile or from a toggle.
        fragment.setNotificationsSwitchChecked(viewModel.notificationsEnabled)
    }

    override fun run() {
        viewModel.requireView()
        val message = R.string.deletedAllSuccessfully
        showMessageRes(message)
        // The cast requires the fragment's activity to be a BaseActivity, so a null or different
        // activity throws here.
        val activity = (viewModel.requireView() as SettingsFragment).activity as BaseActivity
        activity.finishWithAnimation()
    }
}
