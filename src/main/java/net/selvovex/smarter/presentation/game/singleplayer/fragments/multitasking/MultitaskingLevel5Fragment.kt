/*
 * Runs a game level built on nine countdown cards. After inflation the fragment collects the cards
 * and registers itself as each card's listener. The presenter supplies the durations through
 * startCountdown. Taps and expirations come back through onCountdownStopped and onMaxTimeElapsed,
 * which pass the card id to the presenter and record which kind of event came last. The presenter
 * then drives success and wrong animations, pause, resume, stop and reset on the same shared
 * timersList, whose order is shuffled on every start.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import androidx.annotation.ColorInt

import java.util.Collections
import multitasking.MaxTimeListener

import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5Presenter
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel5View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_multitasking.RMultiTaskingCountdownView
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RStringUtils

class MultitaskingLevel5Fragment : BaseLevelFragment<MultitaskingLevel5Presenter>(), MultitaskingLevel5View, MaxTimeListener {



    /**
     * These theme colours are read once in onViewInflated, only when an activity is attached;
     * until then they stay 0.
     */
    @ColorInt private var countdown_enabled_card_color: Int = 0
    @ColorInt private var countdown_disabled_card_color: Int = 0

    @ColorInt private var countdown_enabled_card_text_color: Int = 0
    @ColorInt private var countdown_disabled_card_text_color: Int = 0

    @ColorInt private var countdown_text_color: Int = 0

    /**
     * Set by whichever card callback fired last and read only by getFailedText: true after an
     * expiry, false after a tap.
     */
    private var timeElapsed = false
    /**
     * Holds the nine cards. onViewInflated clears it first, so a re-inflated view does not leave
     * stale cards next to the new ones.
     */
    private val timersList = ArrayList<RMultiTaskingCountdownView>()

    override fun onViewInflated() {
        timersList.clear()

        timersList.add(inflatedView!!.findViewById(R.id.countdown1))
        timersList.add(inflatedView!!.findViewById(R.id.countdown2))
        timersList.add(inflatedView!!.findViewById(R.id.countdown3))

        timersList.add(inflatedView!!.findViewById(R.id.countdown4))
        timersList.add(inflatedView!!.findViewById(R.id.countdown5))
        timersList.add(inflatedView!!.findViewById(R.id.countdown6))

        timersList.add(inflatedView!!.findViewById(R.id.countdown7))
        timersList.add(inflatedView!!.findViewById(R.id.countdown8))
        timersList.add(inflatedView!!.findViewById(R.id.countdown9))

        // Every card reports its expiry and its stop through this fragment.
        timersList.forEach {
            it.setOnMaxTimeElapsedPassed(this)
        }

        activity?.let {
            countdown_enabled_card_color = RColor.getThemeColor(2130903230, it)
            countdown_disabled_card_color = RColor.getThemeColor(2130903228, it)

            countdown_enabled_card_text_color = RColor.getThemeColor(2130903231, it)
            countdown_disabled_card_text_color = RColor.getThemeColor(2130903229, it)

            countdown_text_color = RColor.on_background_color
        }

    }

    // Stops and disables the enabled timer with the least time left, returning its id (0 if none)
    override fun getNextTimerIdNotFinished(): Int {
        var countDown: RMultiTaskingCountdownView? = null
        for (cd in timersList) {
            if(cd.isEnabled) {
                // The strict less-than keeps the earlier card on a tie. For example, enabled cards
                // at 1200, 800 and 800 ms pick the second card. List order depends on the last
                // shuffle.
                if(countDown==null || cd.currentMillis < countDown.currentMillis) countDown = cd
            }
        }

        if(countDown==null) return 0

        countDown.stop()
        // Disabling the card drops it from later calls, so repeated calls visit the enabled cards
        // shortest first until they return 0.
        countDown.isEnabled = false
        return countDown.id
    }

    override fun resumeTimers() {
        for (cd in timersList) {
            cd.resume()
        }
    }

    override fun injectDependencies() {
        presenter = MultitaskingLevel5PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository)
    }

    override fun onMaxTimeElapsed(countDown: RMultiTaskingCountdownView) {
        timeElapsed = true
        presenter.onTimerElapsed(countDown.id)
    }

    override fun onCountdownStopped(countDown: RMultiTaskingCountdownView) {
        timeElapsed = false
        presenter.onTimerClicked(countDown.id, countDown.currentMillis)
    }

    override fun setAskTitle(move: Int) {
        super.setAskTitle(RStringUtils.getString(2131689984, move.toString()))
    }

    override fun startCountdown(millisecondsList: List<Long>, millisPassed: Long) {
        // The shuffle changes which card receives which duration. After it, card i gets
        // millisecondsList[i], so the list must hold at least as many entries as timersList or
        // indexing throws.
        Collections.shuffle(timersList)
        for ((index, cd) in timersList.withIndex()) {
            cd.setMillis(false, millisecondsList[index], millisPassed)
            cd.start()
        }
    }

    override fun animateWrong(id: Int) {
        for (cd in timersList) {
            // This matches on the view id, so any card carrying that id is marked.
            if (cd.getId() == id) {
                cd.setStopTextColor(RColor.on_cards_background)
                cd.setTextColor(RColor.RED)
                animateInfiniteShake(cd, 0)
            }
        }
    }

    override fun animateSuccess(id: Int) {
        for (cd in timersList) {
            if (cd.getId() == id) {
                cd.setStopTextColor(countdown_disabled_card_text_color)
                cd.setTextColor(RColor.GREEN)
                // A disabled card is skipped by getNextTimerIdNotFinished and stays that way until
                // resetViewsToInitial re-enables it.
                cd.isEnabled = false
            }
        }
    }

    override fun stopAllTheCountdowns() {
        for (cd in timersList) {
            cd.stop()
        }
    }

    override fun pauseAllTheCountdowns() {
        for (cd in timersList) {
            cd.pause()
        }
    }

    override fun resetViewsToInitial() {
        super.resetViewsToInitial()
        for (cd in timersList) {
            cd.setStopTextColor(countdown_enabled_card_text_color)
            cd.setTextColor(countdown_text_color)
            // Re-enabling puts every card back into the pool searched by
            // getNextTimerIdNotFinished.
            cd.isEnabled = true
        }
    }

    override fun getFailedText(): String {
        // The failure message depends on whether the last card event was an expiry or a tap.
        return if (timeElapsed) {
            RStringUtils.getString(2131689775)
        } else {
            RStringUtils.getString(2131689774)
        }
    }

    override fun getLayoutResId() = 2131493032
    override fun getLevelId() = 205

}
