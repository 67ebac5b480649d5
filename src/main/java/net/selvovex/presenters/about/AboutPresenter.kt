/*
 * Actions the about screen forwards to its presenter, plus onInit to start the screen.
 */
package net.selvovex.presenters.about

import net.selvovex.presenters.Presenter

interface AboutPresenter : Presenter {
    fun onRateUsClicked()
    fun onContactDeveloperClicked()
    fun onWebsiteClicked()
    fun onPrivacyPolicyClicked()
    fun onInstagramClicked()
    fun onDeleteAccountClicked()
    fun onCloseClicked()
    fun onFacebookClicked()
    fun onInit()
}
