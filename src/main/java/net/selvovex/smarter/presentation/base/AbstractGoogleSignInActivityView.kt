/*
 * Base activity that sets its layout, injects dependencies and attaches the presenter in onCreate,
 * in that order, and then passes pause and resume on to the presenter.
 */
package net.selvovex.smarter.presentation.base

import android.os.Bundle

import app.presenter.ScreenPresenter
import app.presenter.ScreenView

abstract class AbstractGoogleSignInActivityView<T : ScreenPresenter> : BaseGoogleSignInActivity(), ScreenView {

    lateinit var presenter: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips setContentView. Injection still has to come before attach,
        // because presenter is lateinit.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId())
        }
        injectDependencies()
        presenter.attach(this)
    }

    abstract fun getLayoutResId(): Int
    abstract fun injectDependencies()

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        try {
            // A throw from super.onResume or presenter.onResume is passed on to the caller.
            super.onResume()
            presenter.onResume()
        } catch (t: Throwable) {
            throw t
        }

    }
}
