package net.selvovex.smarter.presentation.about

import net.selvovex.presenters.about.AboutPresenter
import net.selvovex.presenters.about.AboutView
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import click.ClickThrottle
import com.google.android.gms.ads.AdView
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import app.ui.util.GridLayoutHelper
import java.util.Locale

/**
 * Each link button checks ClickThrottle, asks the presenter to observe profile and coins, then
 * opens the target.
 */
class AboutFragment : AbstractFragmentView<AboutPresenter>(), AboutView, View.OnClickListener {

    private val mediaRepository: MediaRepository by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()

    @BindView(R.id.fragment_about_banner)
    lateinit var banner: AdView

    override val layoutResId: Int
        get() = R.layout.fragment_about

    override fun injectDependencies() {
        // Must run before any presenter use.
        presenter = AboutPresenter(mediaRepository, localUserProfileFactory)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClickThrottle.throttle(100L)
    }

    override fun onResume() {
        super.onResume()
        // The profile is reloaded on every resume. The cast needs the injected factory to be
        // LocalUserProfileFactoryImpl, or it throws ClassCastException.
        val aboutPresenter = presenter
        (aboutPresenter.localUserProfileFactory as LocalUserProfileFactoryImpl).create().observe()
                .subscribe({ aboutPresenter.onProfileLoaded(it) }, { aboutPresenter.onProfileError(it) })
    }

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.fragment_about_rate).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_website).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_privacy).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_feedback).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_fb).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_instagram).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_image_for_delete_data).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_close).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_version).setOnClickListener(this)
        // Hard-coded and must match the "4.5.5" in the feedback subject and body.
        inflatedView!!.findViewById<TextView>(R.id.fragment_about_version).text = "4.5.5"
    }

    private fun sendFeedback() {

        // A refused click returns before any presenter call or email.
        if (!ClickThrottle.allowClick(400L)) {
            return
        }

        presenter.observeProfile()
        presenter.observeCoins()
        // The cast needs the presenter to be attached to an AboutFragment.
        val activity = (presenter.getAttachedView() as AboutFragment).activity
        // A failure while building or sending the email ends in the toast below.
        try {
            val subject = activity!!.getString(R.string.app_name) + " 4.5.5"
            // Two leading blank lines leave room for the user's text, then device, "Android 14 -
            // SDK 34" style and app lines; the display language is appended when sending.
            val body = "\n\n" +
                    Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                    "Android " + Build.VERSION.RELEASE + " - SDK " + Build.VERSION.SDK_INT + "\n" +
                    activity.getString(R.string.app_name) + " 4.5.5 "
            val locale: Locale = try {
                // API 24+ takes the first entry of the locale list, older levels the single
                // locale, and any error falls back to the default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    activity.resources.configuration.locales.get(0)
                else
                    activity.resources.configuration.locale
            } catch (th: Throwable) {
                Locale.getDefault()
            }

            GridLayoutHelper.sendEmail(activity, arrayOf("feedback@app.example"), subject, body + locale.displayLanguage)
        } catch (th: Throwable) {
            Toast.makeText(activity, "RPopupHelper went wrong", Toast.LENGTH_LONG).show()
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so back is always consumed; the screen closes only when both
        // throttle checks pass.
        if (ClickThrottle.throttle(600L)) {
            if (!ClickThrottle.allowClick(400L)) {
                return true
            }
            presenter.observeCoins()
            presenter.observeProfile()
            ((presenter.getAttachedView() as AboutFragment).activity as AboutActivity).finishWithAnimation()
        }
        return true
    }

    override fun onClick(view: View?) {
        // A null view throws here.
        when (view!!.id) {
            // Close has no allowClick check, unlike the other buttons.
            R.id.fragment_about_close -> {
                presenter.observeCoins()
                presenter.observeProfile()
                ((presenter.getAttachedView() as AboutFragment).activity as AboutActivity).finishWithAnimation()
            }

            R.id.fragment_about_fb -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                GridLayoutHelper.openUrl((presenter.getAttachedView() as AboutFragment).context, "https://www.facebook.com/examplegame")
            }
            R.id.fragment_about_instagram -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                GridLayoutHelper.openUrl((presenter.getAttachedView() as AboutFragment).context, "https://www.instagram.com/examplegame")
            }
            R.id.fragment_about_privacy -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                GridLayoutHelper.openUrl((presenter.getAttachedView() as AboutFragment).context, "https://app.example/privacy-policy.html")
            }
            // Rate and the version label both open the store page for this package.
            R.id.fragment_about_rate, R.id.fragment_about_version -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                val activity = (presenter.getAttachedView() as AboutFragment).activity
                GridLayoutHelper.openPlayStore(activity, activity!!.packageName)
            }
            R.id.fragment_about_website -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                GridLayoutHelper.openUrl((presenter.getAttachedView() as AboutFragment).context, "https://www.app.example/home.html")
            }
            R.id.fragment_about_feedback -> {
                // sendFeedback does its own throttle check.
                sendFeedback()
                return
            }
            R.id.fragment_about_image_for_delete_data -> {
                if (!ClickThrottle.allowClick(400L)) {
                    return
                }
                presenter.observeProfile()
                presenter.observeCoins()
                GridLayoutHelper.openUrl((presenter.getAttachedView() as AboutFragment).context, "https://app.example/delete-data.html")
            }
            else -> {
            }
        }
    }

    companion object
}
