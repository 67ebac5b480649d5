/*
 * Shows the about screen's links, version label and ad banner, and sends every click to an
 * AboutPresenterImpl built from the injected media and user-profile services. injectDependencies
 * creates the presenter, and onViewInflated wires the listeners and then calls presenter.onInit.
 * The presenter answers through the AboutView callbacks in this class. The show methods open the
 * store page, web pages or a feedback email, close finishes the host AboutActivity, and showBanner
 * and hideBanner toggle the ad.
 */
package net.selvovex.smarter.presentation.about

import net.selvovex.presenters.about.AboutPresenter
import net.selvovex.presenters.about.AboutPresenterImpl
import net.selvovex.presenters.about.AboutView
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import org.koin.android.ext.android.inject
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.ui.util.GridLayoutHelper
import java.util.Locale

/**
 * Each link button goes to the presenter, which checks the click throttle, plays the click
 * feedback and asks this view to open the target.
 */
class AboutFragment : AbstractFragmentView<AboutPresenter>(), AboutView, View.OnClickListener {

    /**
     * Koin resolves these lazily on first access, which happens when injectDependencies reads
     * them.
     */
    private val mediaRepository: MediaRepository by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()

    @BindView(R.id.fragment_about_banner)
    lateinit var banner: AdView

    override fun getLayoutResId(): Int = R.layout.fragment_about

    override fun injectDependencies() {
        // The presenter is built by hand rather than injected, and it needs both services above.
        presenter = AboutPresenterImpl(mediaRepository, localUserProfileFactory)
    }

    override fun onViewInflated() {
        // Every button uses this fragment as its listener, and onClick tells them apart by view
        // id.
        inflatedView!!.findViewById<View>(R.id.fragment_about_rate).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_website).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_privacy).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_feedback).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_fb).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_instagram).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_image_for_delete_data).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_about_close).setOnClickListener(this)
        // The version label is also clickable, and onClick treats it the same as the rate button.
        inflatedView!!.findViewById<View>(R.id.fragment_about_version).setOnClickListener(this)
        inflatedView!!.findViewById<TextView>(R.id.fragment_about_version).text = "4.5.5"
        // This is called last, so any view callback it triggers runs after the listeners and the
        // label text are in place.
        presenter.onInit()
    }

    /**
     * Opens an email to the developer with the device, Android and app versions filled in.
     */
    override fun showContactDeveloper() {
        val activity = activity
        try {
            val subject = activity!!.getString(R.string.app_name) + " 4.5.5"
            // The body starts with two empty lines for the user's own text. After that come the
            // maker and model, a line such as "Android 13 - SDK 33", and the app name with its
            // version. The display language of the locale is appended at the end.
            val body = "\n\n" +
                    Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                    "Android " + Build.VERSION.RELEASE + " - SDK " + Build.VERSION.SDK_INT + "\n" +
                    activity.getString(R.string.app_name) + " 4.5.5 "
            val locale: Locale = try {
                // Configuration.locales exists only from API 24 (N), so older versions fall back
                // to the deprecated single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    activity.resources.configuration.locales.get(0)
                else
                    activity.resources.configuration.locale
            } catch (th: Throwable) {
                // If reading the configuration fails, the JVM default locale is used for the
                // language line.
                Locale.getDefault()
            }

            GridLayoutHelper.sendEmail(activity, arrayOf("feedback@app.example"), subject, body + locale.displayLanguage)
        } catch (th: Throwable) {
            Toast.makeText(activity, "RPopupHelper went wrong", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The Boolean comes straight from the presenter, but AboutActivity does not use it.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun onClick(view: View?) {
        // Ids not listed below fall into the empty else branch and do nothing.
        when (view!!.id) {
            R.id.fragment_about_close -> presenter.onCloseClicked()
            R.id.fragment_about_fb -> presenter.onFacebookClicked()
            R.id.fragment_about_instagram -> presenter.onInstagramClicked()
            R.id.fragment_about_privacy -> presenter.onPrivacyPolicyClicked()
            R.id.fragment_about_rate, R.id.fragment_about_version -> presenter.onRateUsClicked()
            R.id.fragment_about_website -> presenter.onWebsiteClicked()
            R.id.fragment_about_feedback -> presenter.onContactDeveloperClicked()
            R.id.fragment_about_image_for_delete_data -> presenter.onDeleteAccountClicked()
            else -> {
            }
        }
    }

    override fun showRateUs() {
        // Passes this app's own package name, so the store opens on this app's page.
        GridLayoutHelper.openPlayStore(activity, activity!!.packageName)
    }

    override fun showWebsite() {
        GridLayoutHelper.openUrl(context, "https://www.app.example/home.html")
    }

    override fun showPrivacyPolicy() {
        GridLayoutHelper.openUrl(context, "https://app.example/privacy-policy.html")
    }

    override fun showInstagram() {
        GridLayoutHelper.openUrl(context, "https://www.instagram.com/examplegame")
    }

    override fun showFacebook() {
        GridLayoutHelper.openUrl(context, "https://www.facebook.com/examplegame")
    }

    override fun goToDeleteAccount() {
        GridLayoutHelper.openUrl(context, "https://app.example/delete-data.html")
    }

    /**
     * The cast means this fragment works only inside an AboutActivity; any other host throws
     * ClassCastException.
     */
    override fun close() {
        (activity as AboutActivity).finishWithAnimation()
    }

    override fun hideBanner() {
        banner.visibility = View.GONE
    }

    override fun showBanner() {
        banner.visibility = View.VISIBLE
        // A new AdRequest is built on every showBanner call.
        banner.loadAd(AdRequest.Builder().build())
    }

    companion object
}
