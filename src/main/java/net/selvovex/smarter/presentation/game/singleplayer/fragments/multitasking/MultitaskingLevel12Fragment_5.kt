/*
 * Runs a timing level on nine countdown cards. Once the layout is inflated it collects the cards;
 * each round it shuffles them and starts each with a value the presenter supplies. It then
 * forwards each card's timeout or stop to the presenter, which answers through the view methods
 * that colour, shake or disable a card. timersList is the shared state every method walks, so
 * onViewInflated has to run before startCountdown or any other call reaches the cards. timeElapsed
 * records whether the latest reported event was a timeout, and that decides which failure text is
 * shown.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5View
import net.selvovex.smarter.R
import multitasking.MaxTimeListener
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils
import java.util.Collections

class MultitaskingLevel12Fragment_5 : BaseLevelFragment<MultitaskingLevel5Presenter>(), MultitaskingLevel5View, MaxTimeListener {




    /**
     * Filled in layout order by onViewInflated and reordered in place by startCountdown, so the
     * list order is random once a round starts.
     */
    private val timersList: ArrayList<RMultiTaskingCountdownView> = ArrayList()
    private var timeElapsed: Boolean = false

    /**
     * Theme colours read in onViewInflated; they stay 0 if no activity is attached at that moment.
     */
    private var countdown_enabled_card_text_color: Int = 0
    private var countdown_enabled_card_color: Int = 0
    private var countdown_disabled_card_color: Int = 0
    private var countdown_disabled_card_text_color: Int = 0
    private var countdown_text_color: Int = 0

    override fun onViewInflated() {
        // Cleared first so that a second inflation does not leave cards from the old view in the
        // list.
        timersList.clear()
        timersList.add(inflatedView!!.findViewById(R.id.timer1))
        timersList.add(inflatedView!!.findViewById(R.id.timer2))
        timersList.add(inflatedView!!.findViewById(R.id.timer3))
        timersList.add(inflatedView!!.findViewById(R.id.timer4))
        timersList.add(inflatedView!!.findViewById(R.id.timer5))
        timersList.add(inflatedView!!.findViewById(R.id.timer6))
        timersList.add(inflatedView!!.findViewById(R.id.timer7))
        timersList.add(inflatedView!!.findViewById(R.id.timer8))
        timersList.add(inflatedView!!.findViewById(R.id.timer9))

        // Registers this fragment for each card's timeout and stop callbacks.
        timersList.forEach { it.setOnMaxTimeElapsedPassed(this) }

        activity?.let {
            countdown_enabled_card_color = RColor.getThemeColor(R.attr.countdown_enabled_card_color, it)
            countdown_disabled_card_color = RColor.getThemeColor(R.attr.countdown_disabled_card_color, it)
            countdown_enabled_card_text_color = RColor.getThemeColor(R.attr.countdown_enabled_card_text_color, it)
            countdown_disabled_card_text_color = RColor.getThemeColor(R.attr.countdown_disabled_card_text_color, it)
            countdown_text_color = RColor.on_background_color
        }

    }


    /**
     * Finds the enabled card with the least time left, stops and disables it, and returns its view
     * id, or 0 when every card is disabled. The strict comparison keeps the earlier card on ties:
     * with enabled cards at 3000, 1200 and 1200 ms, the first 1200 card is chosen. Because the
     * chosen card is disabled, repeated calls walk through the remaining cards in rising order of
     * time.
     */
    override fun getNextTimerIdNotFinished() : Int {
        var timerResult: RMultiTaskingCountdownView? = null
        for(countDownView in timersList) {
            if(!countDownView.isEnabled) continue
            if(timerResult == null) {
                timerResult = countDownView
                continue
            }

            if(countDownView.currentMillis < timerResult.currentMillis) {
                timerResult = countDownView
            }
        }

        if(timerResult == null) {
            return 0
        } else {
            timerResult.stop()
            timerResult.isEnabled = false
            return timerResult.id
        }

    }

    override fun resumeTimers() {
        timersList.forEach { it.resume() }
    }

    override fun injectDependencies() {
        presenter = MultitaskingLevel5PresenterImpl(levelsUsecaseFactory,
                localUserProfileFactory,
                mediaRepository,
                leaderboardFactory,
                cloudUserProfileFactory,
                executionContext,
                interstitialAdRepository,
                analyticsRepository)
    }

    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        // Set so that getFailedText reports that time ran out.
        timeElapsed = true
        presenter.onTimerElapsed(countDown.id)
    }

    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        // Cleared so that a stop after a timeout reports the early-stop failure text instead.
        timeElapsed = false
        presenter.onTimerClicked(countDown.id, countDown.currentMillis)
    }

    override fun setAskTitle(clickNumber: Int) {
        val newText = RStringUtils.getString(R.string.m2_rule, clickNumber.toString())
        setAskTitle(newText)
    }

    override fun startCountdown(millisecondsList: List<Long>, millisLimit: Long) {
        // Shuffling puts the presenter's values on random cards. millisecondsList needs at least
        // nine entries or the index lookup throws.
        Collections.shuffle(timersList)
        for ((index, countDown) in timersList.withIndex()) {
            countDown.setMillis(false, millisecondsList[index], millisLimit)
            countDown.start()
        }
    }

    override fun animateWrong(countDownCardId: Int) {

        timersList.forEach {
            // Only the card whose id matches is marked, and it stays enabled.
            if(it.id != countDownCardId) return@forEach

            it.setStopTextColor(RColor.on_cards_background)
            it.setTextColor(RColor.RED)

            animateInfiniteShake(it, 0L)
        }

    }

    override fun animateSuccess(countDownCardId: Int) {

        timersList.forEach {
            if(it.id != countDownCardId) return@forEach

            it.setStopTextColor(countdown_disabled_card_text_color)
            it.setTextColor(RColor.GREEN)

            // Disabling the card removes it from the cards getNextTimerIdNotFinished considers.
            it.isEnabled = false
        }

    }

    override fun stopAllTheCountdowns() {
        timersList.forEach { it.stop() }
    }

    override fun pauseAllTheCountdowns() {
        timersList.forEach { it.pause() }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        timersList.forEach {

            // Restores the colours read in onViewInflated and re-enables every card, so all nine
            // count again for getNextTimerIdNotFinished.
            it.setStopTextColor(countdown_enabled_card_text_color)
            it.setTextColor(countdown_text_color)
            it.isEnabled = true
        }
    }

    /**
     * Picks the failure text from timeElapsed, which the latest timeout or stop callback set.
     */
    override fun getFailedText() = if(timeElapsed) RStringUtils.getString(R.string.failed_wrong_countdown_time_is_up)
    else RStringUtils.getString(R.string.failed_wrong_countdown_early)

    override fun getLayoutResId() = R.layout.multitasking_level5_fragment

    override fun getLevelId() = 212

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
