/*
 * Contract for the settings screen presenter: initial load, toggle handlers for music, sound,
 * vibration, color-blind mode and notifications, navigation and sign-out actions, and a
 * privacy-options query.
 */
package net.selvovex.presenters.settings

import net.selvovex.presenters.Presenter

interface SettingsPresenter : Presenter {
    fun refreshNotifications()
    fun onInit()
    fun onMusicSwitched(enabled: Boolean)
    fun onSoundSwitched(enabled: Boolean)
    fun onVibrationSwitched(enabled: Boolean)
    fun onColorBlindSwitched(enabled: Boolean)
    fun onNotificationsSwitched(enabled: Boolean)
    fun onDestroyedActivity()

    fun onSkinClicked()
    fun onPrivacySettingsClicked()
    fun onSignOutClicked()

    fun onDialogLogoutClicked()
    fun onDialogCloseClicked()
    fun onCloseClicked()

    fun isPrivacyOptionsRequired(): Boolean
}
