/*
 * Drives level 202, where six countdown views run at once and the player stops them in an order
 * the presenter checks. startCountdown gives each view a duration and a shared limit. A view then
 * reports back in one of two ways: a player stop goes to presenter.onTimerClicked with the
 * remaining millis, and an elapsed limit goes to presenter.onTimerElapsed. The presenter calls
 * back to mark views right or wrong, to pause, resume or stop all of them, or to pull the next
 * unfinished timer. The timeElapsed flag set by those callbacks picks the failure message.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel2Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel2PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel2View
import net.selvovex.smarter.R
import multitasking.MaxTimeListener
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel2Fragment : BaseLevelFragment<MultitaskingLevel2Presenter>(), MultitaskingLevel2View,
    MaxTimeListener {

    /**
     * These five colours stay 0 until onViewInflated resolves them from the activity theme. If
     * there is no activity at that point, they keep 0.
     */
    private var countdown_enabled_card_color: Int = 0
    private var countdown_disabled_card_color: Int = 0
    private var countdown_enabled_card_text_color: Int = 0
    private var countdown_disabled_card_text_color: Int = 0
    private var countdown_text_color: Int = 0
    
    override fun getLayoutResId() = R.layout.multitasking_level2_fragment

    override fun getLevelId() = 202

    /**
     * startCountdown shuffles this list, so list positions change; every lookup by the presenter
     * goes through the view id instead.
     */
    private val timersList = ArrayList<RMultiTaskingCountdownView>()

    override fun onViewInflated() {
        // Clearing first keeps the list at exactly six views when the layout is inflated again.
        timersList.clear()
        timersList.add(inflatedView!!.findViewById(R.id.v_1))
        timersList.add(inflatedView!!.findViewById(R.id.v_2))
        timersList.add(inflatedView!!.findViewById(R.id.v_3))
        timersList.add(inflatedView!!.findViewById(R.id.v_4))
        timersList.add(inflatedView!!.findViewById(R.id.v_5))
        timersList.add(inflatedView!!.findViewById(R.id.v_6))

        timersList.forEach {
            // The fragment listens to every view, so both stop and limit events reach the
            // presenter through its callbacks.
            it.setOnMaxTimeElapsedPassed(this)
        }
        activity?.run {
            countdown_enabled_card_color = RColor.getThemeColor(R.attr.countdown_enabled_card_color, this)
            countdown_disabled_card_color = RColor.getThemeColor(R.attr.countdown_disabled_card_color, this)
            countdown_enabled_card_text_color = RColor.getThemeColor(R.attr.countdown_enabled_card_text_color, this)
            countdown_disabled_card_text_color = RColor.getThemeColor(R.attr.countdown_disabled_card_text_color, this)
            // Unlike the card colours, the countdown text colour comes from a fixed RColor value,
            // not from a theme attribute.
            countdown_text_color = RColor.on_background_color
        }
    }

    /**
     * Picks the enabled view with the smallest currentMillis, stops and disables it, and returns
     * its id. For example, enabled views at 3000, 1200 and 5000 ms give the 1200 ms view.
     * Disabling it means the next call moves on to the following one.
     */
    override fun getNextTimerIdNotFinished(): Int {
        var max: RMultiTaskingCountdownView? = null
        timersList.forEach {
            if(it.isEnabled) {
                if (max == null || it.currentMillis < max!!.currentMillis)
                    max = it
            }
        }
        // When every view is already disabled, 0 is returned, and nothing is stopped.
        if(max == null) return 0
        max!!.stop()
        max!!.isEnabled = false

        return max!!.id
    }

    override fun resumeTimers() {
        timersList.forEach {
            it.resume()
        }
    }

    override fun injectDependencies() {
        presenter = MultitaskingLevel2PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory,
            executionContext, interstitialAdRepository, analyticsRepository
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        // Recorded here so getFailedText can tell a missed limit from a stop made too early.
        timeElapsed = true
        presenter.onTimerElapsed(countDown.id)
    }

    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        timeElapsed = false
        presenter.onTimerClicked(countDown.id, countDown.currentMillis)
    }

    override fun setAskTitle(value: Int) {
        setAskTitle(RStringUtils.getString(R.string.m2_rule, value.toString()))
    }
    
    /**
     * millisecondsList needs at least six entries, one per view by index; a shorter list throws
     * IndexOutOfBoundsException.
     */
    override fun startCountdown(millisecondsList: List<Long>, limitMillis: Long) {
        // Shuffling before assignment puts each duration on a random screen position every round.
        timersList.shuffle()
        timersList.forEachIndexed { index, rMultiTaskingCountdownView ->
            rMultiTaskingCountdownView.setMillis(false, millisecondsList[index], limitMillis)
            rMultiTaskingCountdownView.start()
        }
    }

    /**
     * Matches by view id, because list order is shuffled; the wrong view keeps shaking until the
     * views are reset.
     */
    override fun animateWrong(timerId: Int) {
        timersList.forEach {
            if(it.id == timerId) {
                it.setStopTextColor(RColor.on_cards_background)
                it.setTextColor(RColor.RED)
                animateInfiniteShake(it, 0L)
            }
        }
    }

    override fun animateSuccess(timerId: Int) {
        timersList.forEach {
            if(it.id == timerId) {
                it.setStopTextColor(countdown_disabled_card_text_color)
                it.setTextColor(RColor.GREEN)
                // A correctly stopped view is disabled, so getNextTimerIdNotFinished no longer
                // picks it.
                it.isEnabled = false
            }
        }
    }

    override fun stopAllTheCountdowns() {
        timersList.forEach {
           it.stop()
        }
    }

    override fun pauseAllTheCountdowns() {
        timersList.forEach {
            it.pause()
        }
    }

    /**
     * Restores colours and re-enables all six views, undoing the disabled state left by
     * animateSuccess and getNextTimerIdNotFinished.
     */
    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        timersList.forEach {
            it.setStopTextColor(countdown_enabled_card_text_color)
            it.setTextColor(countdown_text_color)
            it.isEnabled = true
        }
    }

    override fun getFailedText(): String {
        if(timeElapsed) return RStringUtils.getString(R.string.failed_wrong_countdown_time_is_up)
        else return RStringUtils.getString(R.string.failed_wrong_countdown_early)
    }

    /**
     * Starts false, so the early-stop message is shown unless a limit has elapsed first.
     */
    private var timeElapsed = false

}
