package success

import app.presenter.ScreenView

/**
 * The success screen as its presenter sees it; SuccessPresenter casts it to SuccessFragment for the
 * screen's own members.
 */
interface SuccessView : ScreenView
