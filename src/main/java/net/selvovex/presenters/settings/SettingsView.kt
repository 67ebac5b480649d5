/*
 * Operations the settings presenter calls on its screen: setting switch states, theme and
 * notification-permission queries, posting or clearing notifications, log-out prompts, closing the
 * screen and toggling the ad banner.
 */
package net.selvovex.presenters.settings

import net.selvovex.presenters.View

interface SettingsView: View {

    fun setMusicChecked(checked: Boolean)
    fun setSoundChecked(checked: Boolean)
    fun setVibrationChecked(checked: Boolean)
    fun setColorBlindChecked(checked: Boolean)

    fun setIsShowNotificationsChecked(checked: Boolean)

    fun refreshTheme()
    fun isDarkTheme(): Boolean
    fun isNotificationPermissionAllowed(): Boolean
    fun postAllNotifications()
    fun removeAllNotifications()
    fun showLogOutView()
    fun showAskLogout()
    fun showSuccessfullyLoggedOut()

    fun closeWithoutAnimation()
    fun close()

    fun showBanner()
    fun hideBanner()

}
