/*
 * Base class for activities driven by a ScreenPresenter. onCreate sets the layout, asks the
 * subclass to create the presenter and then attaches this view. Pause and resume are forwarded to
 * the presenter after the platform's own handling.
 */
package net.selvovex.smarter.presentation.base

import android.os.Bundle
import app.presenter.ScreenPresenter
import app.presenter.ScreenView

abstract class AbstractActivityView<T : ScreenPresenter>() : BaseActivity(), ScreenView {

    lateinit var presenter: T

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // A layout id of 0 skips setContentView, so a subclass can set its content itself.
        getLayoutResId().takeIf {
            it != 0
        }?.let { setContentView(it) }

        // This must assign presenter, because the attach call on the next line reads the lateinit
        // field.
        injectDependencies()
        presenter.attach(this)

    }

    abstract override fun getActivityView(): Any

    abstract fun getLayoutResId(): Int

    public override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    public override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    abstract fun injectDependencies()

    abstract override fun handleError(throwable: Throwable)
}
