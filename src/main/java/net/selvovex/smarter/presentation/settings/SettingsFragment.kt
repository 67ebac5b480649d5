package net.selvovex.smarter.presentation.settings

import android.Manifest
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import auth.GoogleSignInManager

import authtasks.AuthCallable

import butterknife.BindView

import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.zza

import consent.ConsentFormDismissedListener
import consent.GoogleMobileAdsConsentManager

import eventbus.RxBus
import eventbus.SettingsEvent

import net.selvovex.presenters.navigator.Navigator

import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity

import org.koin.android.ext.android.inject

import profile.LocalUserProfileRepositoryImpl
import profile.ProfileUpdateAction

import purchases.PurchaseManager

import rxadapters.RxConsumer

import session.SessionManager

import settingspresenter.PresenterCallback
import settingspresenter.PresenterConsumer
import settingspresenter.PrivacyOptionsFormCallback
import settingspresenter.SettingSavedAction
import net.selvovex.presenters.settings.SettingsPresenter
import net.selvovex.presenters.settings.SettingsView

import app.multiplayer.grid.FragmentRunnable

import timing.DelayUtils

import user.UserRepository
import user.UserRepositoryImpl

import utils.AppGlobals
import utils.AppPreferences

/**
 * Settings screen. It forwards clicks and switch changes to SettingsPresenter, which persists each
 * change and plays click feedback.
 */
class SettingsFragment : AbstractFragmentView<SettingsPresenter>(), SettingsView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    private val userRepository: UserRepository by inject()
    private val sessionManager: SessionManager by inject()
    private val purchaseManager: PurchaseManager by inject()
    /**
     * Holds DEFAULT_INT until onCreate reads AppPreferences.selectedTheme.
     */
    private var selectedTheme: Int? = DEFAULT_INT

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DelayUtils.isClickAllowed(100L)
        selectedTheme = AppPreferences.selectedTheme
    }

    /**
     * activity!! throws if this runs while detached, so the presenter can only be built once the
     * fragment is attached.
     */
    override fun injectDependencies() {
        presenter = SettingsPresenter(
                sessionManager, userRepository,
                Navigator(activity!!),
                GoogleSignInManager(activity as Activity, getString(R.string.web_client_id)),
                purchaseManager
            )
    }

    /**
     * Back is consumed in every case. The screen closes only when both DelayUtils checks pass, so
     * rapid presses are swallowed instead of reaching the activity.
     */
    override fun onBackPressed(): Boolean {
        if (DelayUtils.isClickAllowed(600L)) {
            val settingsPresenter = presenter
            if (DelayUtils.isActionAllowed(400L)) {
                settingsPresenter.vibrate()
                settingsPresenter.playClickSound()
                // Assumes the presenter's view is this fragment. Any other view fails the cast.
                val activity = (settingsPresenter.getView() as SettingsFragment).activity
                (activity as BaseActivity).finishWithAnimation()
            }
        }
        return true
    }

    override fun onCreatedViewSuccessfully(isViewRecreated: Boolean) {
        super.onCreatedViewSuccessfully(isViewRecreated)
        val settingsPresenter = presenter
        // The initialized flag keeps a recreated view from loading the profile again and from
        // stacking another subscription.
        if (!settingsPresenter.initialized) {
            settingsPresenter.initialize()
            (settingsPresenter.userRepository as UserRepositoryImpl).getProfileUseCase().buildSingle().e(
                PresenterConsumer(1, PresenterCallback(settingsPresenter, 0)),
                PresenterConsumer(8, PresenterCallback(settingsPresenter, 8))
            )
            V6.e_2(AuthCallable(2), 1).e(
                RxConsumer(29, PresenterCallback(settingsPresenter, 2)),
                PresenterConsumer(0, PresenterCallback(settingsPresenter, 3))
            )
            // Disposes the previous SettingsEvent subscription before replacing it, so at most one
            // listener stays active.
            val eventsDisposable = settingsPresenter.eventsDisposable
            if (eventsDisposable != null) {
                M6.b_2.a(eventsDisposable)
            }
            settingsPresenter.eventsDisposable = RxBus.listen(SettingsEvent::class.java)
                .c(PresenterConsumer(4, PresenterCallback(settingsPresenter, 6))) as P6.g_2
        }
    }

    /**
     * All throwables are swallowed. If super.onDestroy throws, the events subscription is not
     * disposed.
     */
    override fun onDestroy() {
        try {
            super.onDestroy()
            val eventsDisposable = presenter.eventsDisposable
            if (eventsDisposable != null) {
                M6.b_2.a(eventsDisposable)
            }
        } catch (ignored: Throwable) {
        }

    }

    override fun onClick(v: View?) {
        // v!! throws when called with a null view.
        when (v!!.id) {
            R.id.back_imageView -> {
                val settingsPresenter = presenter
                settingsPresenter.vibrate()
                settingsPresenter.playClickSound()
                val activity = (settingsPresenter.getView() as SettingsFragment).activity
                (activity as BaseActivity).finishWithAnimation()
            }
            R.id.logout_textView -> {
                val settingsPresenter = presenter
                settingsPresenter.vibrate()
                settingsPresenter.playClickSound()
                val fragment = settingsPresenter.getView() as SettingsFragment
                // Skipped when the fragment has been detached. The runnable is posted to the UI
                // thread whatever thread this runs on.
                if (fragment.activity != null && fragment.isAdded) {
                    val activity: Activity = fragment.activity!!
                    activity.runOnUiThread(FragmentRunnable(fragment, 0))
                }
            }
            // Throttled to one accepted click per DelayUtils window. back_imageView has no such
            // check.
            R.id.privacyOptions_textView -> if (DelayUtils.isClickAllowed(500L)) {
                val settingsPresenter = presenter
                settingsPresenter.playClickSound()
                settingsPresenter.vibrate()
                val activityView = (settingsPresenter.getView() as SettingsView).getActivityView()
                val formCallback = PrivacyOptionsFormCallback()
                val activity = activityView as Activity
                val dismissedListener = ConsentFormDismissedListener(formCallback)
                zza.zza(activity).zzc().zze(activity, dismissedListener)
            }
            R.id.backToMain_imageView -> if (DelayUtils.isClickAllowed(500L)) {
                val settingsPresenter = presenter
                settingsPresenter.playClickSound()
                settingsPresenter.vibrate()
                (settingsPresenter.navigator as Navigator).navigateToHome()
                val activity = (settingsPresenter.getView() as SettingsFragment).activity
                activity?.finish()
            }
            else -> {
            }
        }
    }

    /**
     * Every switch follows the same steps: click feedback, then a ProfileUpdateAction that runs on
     * the execution scheduler and reports back on the post-execution scheduler. The numeric
     * arguments pair each switch with its own update and result handlers and differ per branch, so
     * they must stay matched.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView == music_switch) {
            val settingsPresenter = presenter
            settingsPresenter.playClickSound()
            settingsPresenter.vibrate()
            val userRepositoryImpl = settingsPresenter.userRepository as UserRepositoryImpl
            val executionContext = userRepositoryImpl.executionContext
            val repository = userRepositoryImpl.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val disposable = Q6.c_2(ProfileUpdateAction(repository, isChecked, 1), 1)
                .l(executionContext.executionScheduler)
                .g(executionContext.postExecutionScheduler)
                .i(
                    SettingSavedAction(settingsPresenter, isChecked, 3),
                    PresenterConsumer(9, PresenterCallback(settingsPresenter, 10))
                )
            // Registered with the presenter so the pending save is disposed together with the
            // presenter's other work.
            settingsPresenter.disposables.d(disposable)
        } else if (buttonView == sound_switch) {
            val settingsPresenter = presenter
            settingsPresenter.playClickSound()
            settingsPresenter.vibrate()
            val userRepositoryImpl = settingsPresenter.userRepository as UserRepositoryImpl
            val executionContext = userRepositoryImpl.executionContext
            val repository = userRepositoryImpl.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val disposable = Q6.c_2(ProfileUpdateAction(repository, isChecked, 3), 1)
                .l(executionContext.executionScheduler)
                .g(executionContext.postExecutionScheduler)
                .i(
                    SettingSavedAction(settingsPresenter, isChecked, 0),
                    RxConsumer(28, PresenterCallback(settingsPresenter, 1))
                )
            settingsPresenter.disposables.d(disposable)
        } else if (buttonView == vibration_switch) {
            val settingsPresenter = presenter
            settingsPresenter.playClickSound()
            settingsPresenter.vibrate()
            val userRepositoryImpl = settingsPresenter.userRepository as UserRepositoryImpl
            val executionContext = userRepositoryImpl.executionContext
            val repository = userRepositoryImpl.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val disposable = Q6.c_2(ProfileUpdateAction(repository, isChecked, 0), 1)
                .l(executionContext.executionScheduler)
                .g(executionContext.postExecutionScheduler)
                .i(
                    SettingSavedAction(settingsPresenter, isChecked, 2),
                    PresenterConsumer(3, PresenterCallback(settingsPresenter, 5))
                )
            settingsPresenter.disposables.d(disposable)
        } else if (buttonView == colorBlind_switch) {
            val settingsPresenter = presenter
            settingsPresenter.playClickSound()
            settingsPresenter.vibrate()
            val userRepositoryImpl = settingsPresenter.userRepository as UserRepositoryImpl
            val executionContext = userRepositoryImpl.executionContext
            val repository = userRepositoryImpl.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val disposable = Q6.c_2(ProfileUpdateAction(repository, isChecked, 11), 1)
                .l(executionContext.executionScheduler)
                .g(executionContext.postExecutionScheduler)
                .i(
                    SettingSavedAction(settingsPresenter, isChecked, 4),
                    PresenterConsumer(10, PresenterCallback(settingsPresenter, 11))
                )
            settingsPresenter.disposables.d(disposable)
        } else if (buttonView == notifications_switch) {
            val settingsPresenter = presenter
            settingsPresenter.playClickSound()
            settingsPresenter.vibrate()
            val userRepositoryImpl = settingsPresenter.userRepository as UserRepositoryImpl
            val executionContext = userRepositoryImpl.executionContext
            val repository = userRepositoryImpl.localUserProfileRepository as LocalUserProfileRepositoryImpl
            val disposable = Q6.c_2(ProfileUpdateAction(repository, isChecked, 12), 1)
                .l(executionContext.executionScheduler)
                .g(executionContext.postExecutionScheduler)
                .i(
                    SettingSavedAction(settingsPresenter, isChecked, 1),
                    PresenterConsumer(2, PresenterCallback(settingsPresenter, 4))
                )
            settingsPresenter.disposables.d(disposable)
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), and it is
            // asked for only when notifications are turned on. The setting is saved whether or not
            // the user grants it. The request code is 1.
            if (isChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                N0.g_2.a(
                    activity!!,
                    arrayOf(
                        Manifest.permission.POST_NOTIFICATIONS
                    ), 1
                )
            }
        }
    }

    override fun onViewInflated() {
        logout_textView.setOnClickListener(this)
        // getInflatedView()!! throws if this runs before the layout is inflated.
        getInflatedView()!!.findViewById<View>(R.id.back_imageView).setOnClickListener(this)
        getInflatedView()!!.findViewById<View>(R.id.backToMain_imageView)
            .setOnClickListener(this)
        getInflatedView()!!.findViewById<View>(R.id.privacyOptions_textView)
            .setOnClickListener(this)
        // Privacy options are shown only when consent reports them as REQUIRED. Otherwise they are
        // GONE and take no layout space.
        if ((presenter.mGoogleMobileAdsConsentManager as GoogleMobileAdsConsentManager).consentInformation.privacyOptionsRequirementStatus
            == x4.g_2.REQUIRED
        ) {
            getInflatedView()!!.findViewById<View>(R.id.privacyOptions_textView).visibility =
                View.VISIBLE
        } else {
            getInflatedView()!!.findViewById<View>(R.id.privacyOptions_textView).visibility =
                View.GONE
        }
        music_switch.typeface = AppGlobals.typeface()
        sound_switch.typeface = AppGlobals.typeface()
        vibration_switch.typeface = AppGlobals.typeface()
        colorBlind_switch.typeface = AppGlobals.typeface()
        notifications_switch.typeface = AppGlobals.typeface()
    }

    /**
     * The listener is detached while the state is set, so a programmatic update does not fire
     * onCheckedChanged. Otherwise it would save the setting again and could request the permission
     * again.
     */
    fun setNotificationsSwitchChecked(checked: Boolean) {
        notifications_switch.setOnCheckedChangeListener(null)
        notifications_switch.setChecked(checked)
        notifications_switch.setOnCheckedChangeListener(this)
    }

    companion object {

        /**
         * Theme value used before onCreate reads the saved preference.
         */
        const val DEFAULT_INT = 0

    }
}
