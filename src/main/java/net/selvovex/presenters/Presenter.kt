package net.selvovex.presenters

import app.presenter.ScreenPresenter

/**
 * Lifecycle contract: bind a view first, then pause and resume calls follow. The screens' base
 * classes attach their view as a ScreenPresenter, which binds it.
 */
interface Presenter : ScreenPresenter {
    fun bind(boundView: View)
    override fun onPause()
    override fun onResume()
    /**
     * AboutPresenterImpl always returns true here.
     */
    fun onBackPressed(): Boolean
}
