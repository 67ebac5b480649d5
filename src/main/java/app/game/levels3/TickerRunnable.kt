/*
 * Advances the word shown on one of the four level-7 count texts each time the subscribed source
 * emits, then reschedules through the presenter. All tickers share the presenter's single step
 * cursor and stop1Options list, so any accepted tick moves the same index. The emitted value is
 * ignored.
 */
package app.game.levels3

import io.reactivex.functions.Consumer
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel7Fragment

/**
 * Shows the next entry of the shared word list on one of the four count texts of level 7
 * ([tickerType] selects which) and schedules the following tick.
 */
internal class TickerRunnable(private val presenter: MultitaskingLevel7Presenter, private val tickerType: Int) : Consumer<Long> {

    override fun accept(tick: Long) {
        // Types 0, 1 and 2 check stop3Active, stop1Active and stop2Active and write textview3,
        // textview1 and textview2. Any other value uses stop4Active and textview4.
        when (tickerType) {
            0 -> {
                // The next tick is scheduled only inside this check. If the presenter is paused,
                // not ready or finished, has reached stopCount correct answers, or has this
                // ticker's flag off, this ticker's chain ends.
                if (!presenter.isPaused && presenter.isReady && !presenter.isFinished && presenter.correctCount != presenter.stopCount && presenter.stop3Active) {
                    // step is incremented and then wrapped. With five options, step 4 becomes 5
                    // and then 0, so the list cycles, and stop1Options must not be empty.
                    presenter.step++
                    if (presenter.step >= presenter.stop1Options.size) presenter.step = 0
                    val option = presenter.stop1Options[presenter.step]
                    (presenter.view as MultitaskingLevel7Fragment).textview3.text = option
                    presenter.scheduleStop1()
                }
            }
            1 -> {
                if (!presenter.isPaused && presenter.isReady && !presenter.isFinished && presenter.correctCount != presenter.stopCount && presenter.stop1Active) {
                    presenter.step++
                    if (presenter.step >= presenter.stop1Options.size) presenter.step = 0
                    val option = presenter.stop1Options[presenter.step]
                    (presenter.view as MultitaskingLevel7Fragment).textview1.text = option
                    presenter.scheduleStop2()
                }
            }
            2 -> {
                if (!presenter.isPaused && presenter.isReady && !presenter.isFinished && presenter.correctCount != presenter.stopCount && presenter.stop2Active) {
                    presenter.step++
                    if (presenter.step >= presenter.stop1Options.size) presenter.step = 0
                    val option = presenter.stop1Options[presenter.step]
                    (presenter.view as MultitaskingLevel7Fragment).textview2.text = option
                    presenter.scheduleStop3()
                }
            }
            else -> {
                if (!presenter.isPaused && presenter.isReady && !presenter.isFinished && presenter.correctCount != presenter.stopCount && presenter.stop4Active) {
                    presenter.step++
                    if (presenter.step >= presenter.stop1Options.size) presenter.step = 0
                    val option = presenter.stop1Options[presenter.step]
                    (presenter.view as MultitaskingLevel7Fragment).textview4.text = option
                    presenter.scheduleStop4()
                }
            }
        }
    }
}
