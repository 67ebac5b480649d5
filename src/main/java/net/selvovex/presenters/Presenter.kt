package net.selvovex.presenters

/**
 * Lifecycle contract: bind a view first, then pause and resume calls follow.
 */
interface Presenter {
    fun bind(boundView: View)
    fun onPause()
    fun onResume()
    /**
     * AboutPresenterImpl always returns true here.
     */
    fun onBackPressed(): Boolean
}
