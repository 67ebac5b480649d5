/*
 * Presenter for the about screen. Each link click must pass the RClickUtils.allowBack gate. It
 * then plays click sound and vibration according to the profile settings and tells the view which
 * page to open. onInit sets banner visibility from the removed-ads setting. A back press closes
 * the screen through onCloseClicked when the gate allows, and is always reported as handled.
 */
package net.selvovex.presenters.about

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter

class AboutPresenterImpl
constructor(mediaRepository: MediaRepository, localUserProfileFactory: LocalUserProfileFactory) : AbstractPresenter<AboutView>(mediaRepository, localUserProfileFactory), AboutPresenter {


    override fun onInit() {
        refreshBanner()
    }

    private fun refreshBanner() {
        // True hides the banner and false shows it; an error from the usecase goes to
        // view.handleError.
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute().subscribe({ isRemoveAds ->
            if (isRemoveAds) {
                view.hideBanner()
            } else {
                view.showBanner()
            }
        }, { view.handleError(it)})
    }

    override fun onRateUsClicked() {
        // Every click handler uses this gate; when it returns false the click gives no feedback
        // and no navigation.
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showRateUs()
        }
    }

    override fun onContactDeveloperClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showContactDeveloper()
        }
    }

    override fun onWebsiteClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showWebsite()
        }
    }

    override fun onPrivacyPolicyClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showPrivacyPolicy()
        }
    }

    override fun onInstagramClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showInstagram()
        }
    }

    override fun onDeleteAccountClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.goToDeleteAccount()
        }
    }

    override fun onFacebookClicked() {
        if (RClickUtils.allowBack()) {
            playClickIfNeeded()
            vibrateClickIfNeeded()
            view.showFacebook()
        }
    }

    // Returns true even when the gate blocks, so the press always counts as consumed here.
    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            onCloseClicked()
        }

        return true
    }

    // Not gated itself, so a direct call closes at once; only the back-press path checks allowBack
    // first.
    override fun onCloseClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.close()
    }

}
