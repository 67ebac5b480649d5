/*
 * Lists the profile events a presenter handles: init, login result, clicks on skills, totals,
 * counters and share, and both consent answers.
 */
package net.selvovex.presenters.skills

import net.selvovex.presenters.Presenter

interface MyProfilePresenter : net.selvovex.presenters.Presenter {

    fun onInit()

    fun onLoginSuccess()

    fun onLoginFailed()

    fun onSkillClicked(skillId: Int, isReadyToShow: Boolean)

    fun onTotalClicked()

    fun onLightBulbsClicked()

    fun onVictoriesClicked()

    fun onShareClicked()

    fun onGDPRAcceptClicked()

    fun onGDPRDenyClicked()
}
