/*
 * Runs a countdown round. prepareInBackground picks a target number of seconds and builds one
 * start time per countdown. onLevelPrepared shuffles the fragment's countdown views and starts
 * each one on one of those times, and the player must stop every countdown as it shows the target.
 * onCountdownTapped scores a tap, onWrongCountdown stops all countdowns and reports the miss, and
 * useHint taps up to two countdowns for the player. tappedCount and totalCount carry progress
 * between these calls, and the level completes when they are equal.
 */
package app.game.levels3

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.repository.media.MediaRepository
import multitasking.MultitaskingCountdownFragment
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import throttle.ClickThrottle
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.ui.util.ThemeResources
import java.util.Collections

class MultitaskingCountdownPresenter(
    schedulerProvider: SchedulerProvider,
    interstitialAd: InterstitialAdRepository,
    analyticsHelper: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    playGameInteractor: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
) : AbstractLevelPresenter(
    schedulerProvider,
    interstitialAd,
    analyticsHelper,
    mediaRepository,
    cloudUserProfileFactory,
    playGameInteractor,
    levelsUseCaseFactory,
    localUserProfileFactory,
) {

      /**
       * Correct stops so far; the level completes when this equals totalCount.
       */
      var tappedCount: Int = 0
    var totalCount: Int = 0
    /**
     * One start value per countdown view, in milliseconds. onLevelPrepared reads it by view index,
     * so it needs at least as many entries as there are views.
     */
    lateinit var millisecondsList: ArrayList<Long>
    var countdownSeconds: Int = 0
    override fun roundsCount(): Int = 2
    /**
     * The loop runs totalCount times, and not at all when totalCount is 0. Each value is
     * endSeconds * 1000 + 4000, and endSeconds grows after each one. Example on level 2 with
     * countdownSeconds 3 and a first endSeconds of 9: the values are 13000, 15000 and 16000, as
     * the steps alternate +2 and +1.
     */
    override fun prepareInBackground() {
        tappedCount = 0
        countdownSeconds = randomInt(1, 5)
        var endSeconds = if(level==1) { randomInt(countdownSeconds+6, countdownSeconds+10)} else if(level==2) {
            randomInt(countdownSeconds+5, countdownSeconds+8)} else randomInt(countdownSeconds+5, countdownSeconds+7)
        for (i in 0.. totalCount -1) {
            millisecondsList.add( endSeconds*1000L + 4000)
            endSeconds = if(level==1) {
                endSeconds + 2 + (if (random.nextBoolean()) 1 else 0) + (if (random.nextBoolean()) 1 else 0)}
            else if(level==2) {
                endSeconds + if(i%2==0) 2 else 1
            } else {
                if (i % 2 == 0 && random.nextBoolean()) endSeconds + 2 else endSeconds + 1
            }
        }
    }

        /**
         * Pauses every countdown view, but only while the round is ready and not finished.
         */
        fun updateCountdowns() {
            if(!isReady || isFinished) return
            (view as MultitaskingCountdownFragment).countdownViews.forEach { countdownView ->
                countdownView.pause()
            }
        }

    override fun onLevelPrepared() {
        (view as MultitaskingCountdownFragment).resetViewsToInitial()
        (view as MultitaskingCountdownFragment).animateAskText(countdownSeconds)

        // The views are shuffled once, then each one gets the milliseconds at its index
        val countdownViews = (view as MultitaskingCountdownFragment).countdownViews
        Collections.shuffle(countdownViews)
        countdownViews.forEachIndexed { index, countdownView ->
            val milliseconds = millisecondsList[index]
            countdownView.apply {
                pausedMillis = ((countdownSeconds -1)*1000L)
                isAscending = false
                elapsedMillis = milliseconds
                updateText()
                start()
            }
        }
    }

    /**
     * After pausing, each view gets the current time as resumeTime, even when updateCountdowns
     * returned early.
     */
    override fun onPause() {
        super.onPause()
        // The countdowns of a round in play stop with the level (as the net 202 presenter's onPause).
        updateCountdowns()
        (view as MultitaskingCountdownFragment).countdownViews.forEach { view ->
            view.resumeTime = System.currentTimeMillis()
        }
    }

    /**
     * Taps the earliest countdown with countdownSeconds * 1000, which passes the seconds check in
     * onCountdownTapped. A second countdown is tapped only if not all are done yet.
     * ClickThrottle.lastClickTime is cleared before that second tap, since the same
     * ClickThrottle.isAllowed(100L) check runs again.
     */
    override fun useHint() {
        super.useHint()
        onCountdownTapped((view as MultitaskingCountdownFragment).popEarliestCountdownId(),
                countdownSeconds*1000L)
        if(tappedCount != totalCount) {
            ClickThrottle.lastClickTime = 0L
            onCountdownTapped((view as MultitaskingCountdownFragment).popEarliestCountdownId(),
                countdownSeconds*1000L)
        }
    }

    /**
     * elapsedSeconds is given in milliseconds and cut to whole seconds by integer division. With a
     * target of 3, 3400 gives 3 and counts, while 2999 gives 2 and goes to onWrongCountdown.
     */
    fun onCountdownTapped(countdownId: Int, elapsedSeconds: Long) {
        if (isFinished) {
            (view as MultitaskingCountdownFragment).stopAllCountdowns()
            return
        }

        if (!isActive()) return
        if (!ClickThrottle.isAllowed(100L)) {
            return
        }

        observeCoins()
        observeProfile()

        if (elapsedSeconds.toInt()/1000 == countdownSeconds) {
            tappedCount++
            if (tappedCount == totalCount) {
                completeLevel()
            } else {
                (view as MultitaskingCountdownFragment).also {
                    // Inside apply, it still refers to the fragment, so enabledTextColor is read
                    // from the fragment; the matched view is then disabled.
                    it.countdownViews.filter { it.id == countdownId }.forEach { countdownView ->
                        countdownView.apply {
                            setStopTextColor(it.enabledTextColor)
                            setTextColor(ThemeResources.colorCardFront)
                            isEnabled = false
                        }
                    }
                }
            }
        } else {
            onWrongCountdown(countdownId)
        }
    }

    /**
     * Stops every countdown in both branches. Only while the round is not finished does it also
     * recolor and shake the tapped view and report the wrong answer.
     */
    fun onWrongCountdown(countdownId: Int) {
        if (isFinished) {
            (view as MultitaskingCountdownFragment).stopAllCountdowns()
            return
        }
        (view as MultitaskingCountdownFragment).stopAllCountdowns()
        (view as MultitaskingCountdownFragment).also {
            it.countdownViews.filter { it.id == countdownId }.forEach { countdownView ->
                countdownView.apply {
                    setStopTextColor(ThemeResources.colorPrimary)
                    setTextColor(ThemeResources.colorTextSecondary)
                    it.animateInfiniteShake(this, 0L)
                }
            }
        }
        onWrongAnswer()
    }

}
