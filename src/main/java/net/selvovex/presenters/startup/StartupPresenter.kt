/*
 * A presenter for the launch screen with one init entry point.
 */
package net.selvovex.presenters.startup

import net.selvovex.presenters.Presenter

interface StartupPresenter : Presenter {

    fun init()
}
