/*
 * Screen operations the about presenter drives: opening linked pages, closing, and toggling the
 * banner.
 */
package net.selvovex.presenters.about

import net.selvovex.presenters.View

interface AboutView : View {

    fun showRateUs()
    fun showContactDeveloper()
    fun showWebsite()
    fun showPrivacyPolicy()
    fun showInstagram()
    fun close()
    fun hideBanner()
    fun showBanner()
    fun goToDeleteAccount()
    fun showFacebook()

}
