package app.game.levels3

/**
 * Screen of the countdown level driven by MultitaskingCountdownPresenter
 * (multitasking.MultitaskingCountdownFragment): six countdowns, stopped at the shown second.
 */
interface MultitaskingView {

    /** Shows the second at which each countdown has to be stopped. */
    fun animateAskText(index: Int)
}
