/*
 * Base state for screen presenters: the view stored by attach, a CompositeDisposable cleared on
 * pause, and an isPaused flag flipped by onPause and onResume. The observe methods cast the
 * profile factory to DefaultLocalUserProfileFactory, run one of its use cases and subscribe with a
 * DataStoreSuccessListener that wraps a PresenterCallback bound to this presenter.
 */
package app.presenter

import app.game.log.LocalUserProfileFactoryImpl as DefaultLocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.multiplayer.callbacks.DataStoreSuccessListener
import io.reactivex.disposables.CompositeDisposable
import net.selvovex.business.application.repository.media.MediaRepository

abstract class BasePresenter(
    val mediaRepository: MediaRepository,
    val localUserProfileFactory: LocalUserProfileFactory
) : ScreenPresenter {

    /**
     * lateinit: reading it, or calling requireView, before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: ScreenView

    /**
     * The attached view; callers cast it to their screen.
     */
    open fun requireView(): ScreenView = view

    val disposables = CompositeDisposable()

    var isPaused: Boolean = false

    /**
     * The cast throws ClassCastException for any other factory implementation; the subscriptions
     * made by these methods are not added to disposables, so onPause does not end them.
     */
    fun observeProfile() {
        (localUserProfileFactory as DefaultLocalUserProfileFactory).createMediaUseCase().execute()
            .subscribe(DataStoreSuccessListener(25, PresenterCallback(this, 2)))
    }

    fun observeCoins() {
        (localUserProfileFactory as DefaultLocalUserProfileFactory).createSyncUseCase().execute()
            .subscribe(DataStoreSuccessListener(27, PresenterCallback(this, 3)))
    }

    fun observeVictories() {
        (localUserProfileFactory as DefaultLocalUserProfileFactory).createSyncUseCase().execute()
            .subscribe(DataStoreSuccessListener(24, PresenterCallback(this, 1)))
    }

    override fun attach(boundView: ScreenView) {
        view = boundView
    }

    override fun onPause() {
        isPaused = true
        // clear disposes everything held but keeps the container usable, so subscriptions added
        // after resuming are kept.
        disposables.clear()
    }

    override fun onResume() {
        isPaused = false
    }
}
