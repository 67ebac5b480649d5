/*
 * Implements the settings screen as a passive view: it builds SettingsPresenterImpl from injected
 * repositories, forwards taps and switch toggles to it, and carries out the presenter's callbacks,
 * such as setting switch states, showing or hiding the logout text and banner, recreating the
 * activity for theme changes, and scheduling or cancelling notifications. injectDependencies must
 * run before presenter is used, and onCreatedViewSuccessfully then calls onInit. Switch updates
 * driven by the presenter detach the checked listener first, so they are not reported back as user
 * toggles. Turning notifications on under Android 13 or later also requests the notification
 * permission.
 */
package net.selvovex.smarter.presentation.settings

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.ui.util.FontUtils

import butterknife.BindView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import net.selvovex.business.application.repository.ads.GoogleMobileAdsConsentRepository
import net.selvovex.business.application.repository.auth.AuthLoginRepository
import net.selvovex.persistance.auth.AuthLoginDataStore
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.settings.SettingsPresenter
import net.selvovex.presenters.settings.SettingsPresenterImpl
import net.selvovex.presenters.settings.SettingsView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.presentation.navigator.NavigatorImpl
import net.selvovex.smarter.presentation.notifications.NotificationsHelper
import net.selvovex.smarter.utils.RColor

import org.koin.android.ext.android.inject

class SettingsFragment : AbstractFragmentView<SettingsPresenter>(), SettingsView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private val mediaRepository: MediaRepository by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    /**
     * Created on first access, which happens in injectDependencies; it needs an attached activity,
     * since activity!! throws otherwise.
     */
    private val authLoginRepository: AuthLoginRepository by lazy { AuthLoginDataStore(activity!!, getString(R.string.default_web_client_id)) }
    private val googleMobileAdsConsentRepository: GoogleMobileAdsConsentRepository by inject()

    @BindView(R.id.music_switch)
    lateinit var music_switch: SwitchCompat
    @BindView(R.id.sound_switch)
    lateinit var sound_switch: SwitchCompat
    @BindView(R.id.vibration_switch)
    lateinit var vibration_switch: SwitchCompat
    @BindView(R.id.colorBlind_switch)
    lateinit var colorBlind_switch: SwitchCompat
    @BindView(R.id.settings_textView)
    lateinit var settings_textView: TextView
    @BindView(R.id.logout_textView)
    lateinit var logout_textView: TextView
    @BindView(R.id.notifications_switch)
    lateinit var notifications_switch: SwitchCompat
    @BindView(R.id.banner)
    lateinit var banner: AdView

    override fun getLayoutResId(): Int {
        return R.layout.fragment_settings
    }

    override fun injectDependencies() {
        // Assigns presenter, which every other callback reads, so this has to run before any of
        // them; the navigator is bound to the current host activity.
        presenter = SettingsPresenterImpl(mediaRepository, localUserProfileFactory, NavigatorImpl(activity!!),
                authLoginRepository, googleMobileAdsConsentRepository)
    }

    /**
     * Returns whatever the presenter decides, so the presenter chooses whether the back press is
     * consumed.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun onCreatedViewSuccessfully(isViewRecreated: Boolean) {
        super.onCreatedViewSuccessfully(isViewRecreated)
        // Runs on every view creation, including recreated views; isViewRecreated is not passed
        // on, so onInit runs either way.
        presenter.onInit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is notified after the superclass teardown each time the fragment is
        // destroyed, including the recreate from refreshTheme.
        presenter.onDestroyedActivity()
    }

    override fun onClick(v: View?) {
        // v!! throws on a null view; ids not listed fall into the empty else and are ignored.
        when (v!!.id) {
            R.id.back_imageView -> presenter.onCloseClicked()
            R.id.logout_textView -> presenter.onSignOutClicked()
            R.id.privacyOptions_textView -> presenter.onPrivacySettingsClicked()
            // The tap goes through only when RClickUtils.allowClick(500) returns true; it then
            // opens the categories activity and finishes this one without going through the
            // presenter.
            R.id.backToMain_imageView -> if (RClickUtils.allowClick(500)) {
                NavigatorImpl(activity!!).toCategoriesActivity(0, true, null)
                activity?.finish()
            }
            else -> {
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Matches the sender against the bound switches; any other button is ignored.
        when (buttonView) {
            music_switch -> presenter.onMusicSwitched(isChecked)
            sound_switch -> presenter.onSoundSwitched(isChecked)
            vibration_switch -> presenter.onVibrationSwitched(isChecked)
            colorBlind_switch -> presenter.onColorBlindSwitched(isChecked)
            notifications_switch -> {
                presenter.onNotificationsSwitched(isChecked)
                // The presenter gets the new state before the request; the permission is asked
                // only when switching on and only on API 33 (TIRAMISU) or later, with request code
                // 1.
                if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
                }
            }
        }
    }

    override fun onViewInflated() {
        logout_textView.setOnClickListener(this)
        // inflatedView!! throws if this runs before the layout is inflated.
        inflatedView!!.findViewById<View>(R.id.back_imageView).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.backToMain_imageView)
            .setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.privacyOptions_textView)
            .setOnClickListener(this)
        // Privacy options are shown only when consent reports them as required. Otherwise they are
        // GONE and take no layout space.
        inflatedView!!.findViewById<View>(R.id.privacyOptions_textView).visibility =
            if (presenter.isPrivacyOptionsRequired()) View.VISIBLE else View.GONE
        music_switch.typeface = FontUtils.getTypeface()
        sound_switch.typeface = FontUtils.getTypeface()
        vibration_switch.typeface = FontUtils.getTypeface()
        colorBlind_switch.typeface = FontUtils.getTypeface()
        notifications_switch.typeface = FontUtils.getTypeface()
        // Every switch reports to this fragment, which dispatches the changes in onCheckedChanged.
        music_switch.setOnCheckedChangeListener(this)
        sound_switch.setOnCheckedChangeListener(this)
        vibration_switch.setOnCheckedChangeListener(this)
        colorBlind_switch.setOnCheckedChangeListener(this)
        notifications_switch.setOnCheckedChangeListener(this)
    }

    /**
     * Sets a switch with its listener detached, so a programmatic update does not save the setting
     * again.
     */
    private fun setSwitchChecked(switch: SwitchCompat, checked: Boolean) {
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = checked
        switch.setOnCheckedChangeListener(this)
    }

    override fun setMusicChecked(checked: Boolean) = setSwitchChecked(music_switch, checked)

    override fun setSoundChecked(checked: Boolean) = setSwitchChecked(sound_switch, checked)

    override fun setVibrationChecked(checked: Boolean) = setSwitchChecked(vibration_switch, checked)

    override fun setColorBlindChecked(checked: Boolean) = setSwitchChecked(colorBlind_switch, checked)

    /**
     * Uses the same detach-and-restore pattern as setSwitchChecked, routed through the public
     * setNotificationsSwitchChecked.
     */
    override fun setIsShowNotificationsChecked(checked: Boolean) = setNotificationsSwitchChecked(checked)

    override fun refreshTheme() {
        // Recreating the activity rebuilds this fragment, so it goes through destroy and view
        // creation again.
        activity?.recreate()
    }

    override fun isDarkTheme(): Boolean = RColor.isCurrentScreenDarkTheme()

    /**
     * Below API 33 there is no runtime notification permission, so this returns true without
     * checking; from API 33 it is true only when POST_NOTIFICATIONS is granted.
     */
    override fun isNotificationPermissionAllowed(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(activity!!, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

    override fun postAllNotifications() = NotificationsHelper.postAllNotifications()

    override fun removeAllNotifications() {
        // Scheduled alarms are cancelled as well as notifications already posted, so switching off
        // stops both pending and shown ones.
        NotificationsHelper.cancelAllAlarms()
        NotificationsHelper.cancelAllNotifications()
    }

    override fun showLogOutView() {
        logout_textView.visibility = View.VISIBLE
    }

    override fun showAskLogout() {
        // Both buttons report back to the presenter; dismissing the dialog any other way calls
        // neither.
        AlertDialog.Builder(activity).setMessage(R.string.logout_dialog_content)
            .setPositiveButton(R.string.yes) { _, _ -> presenter.onDialogLogoutClicked() }
            .setNegativeButton(R.string.no) { _, _ -> presenter.onDialogCloseClicked() }
            .show()
    }

    override fun showSuccessfullyLoggedOut() {
        logout_textView.visibility = View.GONE
    }

    override fun closeWithoutAnimation() {
        activity?.finish()
    }

    /**
     * Needs the host activity to be a BaseActivity, because the cast throws otherwise;
     * closeWithoutAnimation finishes plainly instead.
     */
    override fun close() {
        (activity as BaseActivity).finishWithAnimation()
    }

    override fun showBanner() {
        banner.visibility = View.VISIBLE
        // A new AdRequest is built and loaded on every call.
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun hideBanner() {
        banner.visibility = View.GONE
    }

    /**
     * Public, unlike setSwitchChecked; it detaches the listener so the programmatic change reaches
     * neither presenter.onNotificationsSwitched nor the permission request.
     */
    fun setNotificationsSwitchChecked(checked: Boolean) {
        notifications_switch.setOnCheckedChangeListener(null)
        notifications_switch.setChecked(checked)
        notifications_switch.setOnCheckedChangeListener(this)
    }

    companion object {

        /**
         * Read by DialogCancelListener (mode 3).
         */
        const val DEFAULT_INT = 0

    }
}
