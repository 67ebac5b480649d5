/*
 * Runs a timing level in which the player stops an on-screen timer view between two times that the
 * presenter supplies. The presenter is built with a DexterityLevel24GeneratorImpl and drives the
 * screen through the view callbacks. setAskTitle formats the target window, startCountdown arms
 * and starts the timer, and animateWrong or animateSuccess restyle it. Stops and timeouts come
 * back through MaxTimeListener and go to presenter.onTimerClicked. Only round one starts after a
 * posted delay, so the stop and reset paths remove that pending start.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import java.util.Locale
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel24View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger
import net.selvovex.smarter.utils.RStringUtils
import multitasking.MaxTimeListener

open class DexterityLevel24Fragment : BaseLevelFragment<DexterityLevel24Presenter>(), DexterityLevel24View, MaxTimeListener {

    private var countdownView: RMultiTaskingCountdownView? = null

    private var timeElapsed: Boolean = false

    /**
     * Registers this fragment for stop and timeout callbacks and makes the timer display only
     * seconds and milliseconds.
     */
    override fun onViewInflated() {
        countdownView = inflatedView?.findViewById(R.id.rMultiTaskingLevel24CountdownView)
        countdownView?.setOnMaxTimeElapsedPassed(this)
        countdownView?.showSeconds = true
        countdownView?.showMillis = true
        countdownView?.showHours = false
        countdownView?.showMinutes = false
        countdownView?.setTextColor(RColor.on_background_color)
    }

    override fun resumeTimer() {
        countdownView?.resume()
    }

    override fun injectDependencies() {
        presenter = DexterityLevel24PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel24GeneratorImpl())
    }

    override fun getLayoutResId(): Int
        = R.layout.dexterity_level24_fragment

    /**
     * A timeout is reported to the presenter as a stop at 0 milliseconds.
     */
    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        timeElapsed = true
        presenter.onTimerClicked(0L)
    }

    /**
     * The view is halted first, and then its current reading goes to the presenter for judging.
     */
    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        timeElapsed = false
        countdownView?.stop()
        presenter.onTimerClicked(countDown.currentMillis)
    }

    /**
     * Example: from = 8000 and to = 9000 format as 8.00 and 9.00. Both are below 10000, so they
     * are padded to 08.00 and 09.00, and they are shown as 08:00 and 09:00.
     */
    override fun setAskTitle(from: Long, to: Long) {
        RLogger.v("Ask $from, $to")
        var fromMillis = String.format(Locale.ENGLISH, "%.2f", (from / 1000.0f))
        var toMillis = String.format(Locale.ENGLISH, "%.2f", (to / 1000.0f))

        fromMillis = if (from < 10000) "0$fromMillis" else fromMillis
        toMillis = if (to < 10000) "0$toMillis" else toMillis

        val textToSet = RStringUtils.getString(R.string.stop_countdown_between, fromMillis.replace(".", ":").replace(",", ":"), toMillis.replace(".", ":").replace(",", ":"))
        setAskTitle(textToSet)
    }

    /**
     * The view gets the passed millis plus 19000 as its third argument. In round one the start is
     * posted 4000 ms later through startRunnable instead of running at once.
     */
    override fun startCountdown(millis: Long) {
        countdownView?.setMillis(true, 0, millis + 19000)
        if (presenter.currentRound == 1) {
            countdownView?.postDelayed(startRunnable, 4000)
        } else {
            countdownView?.start()
        }
        countdownView?.updateEnabledState(true, false)
        countdownView?.setCardBackgroundColor(RColor.green_color)
        countdownView?.setTextColor(RColor.on_background_color)
    }

    override fun animateWrong() {
        // The restyle runs through post, so it executes on the view's message queue just before
        // the endless shake begins.
        countdownView?.post {
            countdownView?.setTextColor(RColor.RED)
            countdownView?.updateEnabledState(false, false)
            countdownView?.setCardBackgroundColor(RColor.green_color)
            countdownView?.invalidate()
            animateInfiniteShake(countdownView!!, 0L)
        }
    }

    override fun animateSuccess() {
        countdownView?.updateEnabledState(false, false)
        countdownView?.setCardBackgroundColor(RColor.green_color)
        countdownView?.setTextColor(RColor.on_background_color)
    }


    /**
     * Removing startRunnable first keeps a delayed round-one start from firing after the timer has
     * been stopped.
     */
    fun stopCountdown() {
        countdownView?.removeCallbacks(startRunnable)
        countdownView?.stop()
    }

    override fun pauseCountdown() {
        countdownView?.pause()
    }

    /**
     * The timer is re-enabled and reset, and any delayed start is cleared, so a retry begins from
     * a stopped view.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        countdownView?.setEnabled(true)
        countdownView?.setCardBackgroundColor(RColor.green_color)
        countdownView?.removeCallbacks(startRunnable)
        countdownView?.reset()
        stopCountdown()
    }

    /**
     * countdownView is read when the runnable runs, not when it is created.
     */
    private val startRunnable = Runnable { countdownView?.start() }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_countdown_time_is_up)
    }

    override fun getLevelId(): Int {
        return 324
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
