package success

import app.presenter.ScreenPresenter

/**
 * The presenter type SuccessFragment is built on; SuccessPresenter implements it.
 */
interface SuccessPresenterContract : ScreenPresenter
