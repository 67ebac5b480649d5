/*
 * Runs a timing level: a progress bar jumps to a new value at a fixed pace, and the player must
 * tap while it shows a value inside a target window. generateGame picks the window and pace for
 * the round. updateViewGeneratedGame shows the window and starts the ticker. onProgressBarClicked
 * stops the ticker and judges the tapped value. generateGame must run first, since the ticker
 * reads the pace when it is built.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.game.base.BaseLevelPresenterImpl

class AccuracyLevel49PresenterImpl(levelsUsecaseFactory: LevelsUsecaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory, executionContext: ExecutionContext, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository) : BaseLevelPresenterImpl<AccuracyLevel49View>(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, leaderboardFactory, cloudUserProfileFactory, executionContext, interstitialAdRepository, analyticsRepository), AccuracyLevel49Presenter {

    /**
     * Handle of the repeating ticker. It is never added to disposables, so every place that must
     * stop the ticker disposes it through this field.
     */
    private var disposable: Disposable? = null

    private var maximProgress: Int = 0
    private var minimProgress: Int = 0

    /**
     * One true entry and four false ones. After each shuffle, each pass through the five entries
     * shows exactly one value inside the window.
     */
    private var booleanList = Arrays.asList(true, false, false, false, false)
    private var currentIndex: Int = 0
    /**
     * Pause in milliseconds between ticks. generateGame shortens it from 2000 in round 1 to 1500
     * in round 5.
     */
    private var delay = 2000L


    private val levelRounds: Int
        get() = 5
    override fun getTotalRounds() = levelRounds

    private val hintsPerRound: Int
        get() = 0
    override fun getMaxHintsPerRound() = hintsPerRound

    private val hintsPerLevel: Int
        get() = 0
    override fun getMaxHintsPerLevel() = hintsPerLevel

    /**
     * Sets the inclusive window and the tick pace for the current round. Any round outside 1 to 6
     * takes the last branch.
     */
    override fun generateGame() {

        if(round == 1) {
            minimProgress = 30
            maximProgress = 60
            delay = 2000
        } else if(round == 2) {
            minimProgress = 60
            maximProgress = 80
            delay = 1900
        } else if(round == 3) {
            minimProgress = 20
            maximProgress = 40
            delay = 1800
        } else if(round == 4) {
            minimProgress = 50
            maximProgress = 60
            delay = 1600
        } else if(round == 5) {
            minimProgress = 25
            maximProgress = 45
            delay = 1500
        } else if(round == 6) {
            minimProgress = 55
            maximProgress = 75
            delay = 1400
        } else {
            minimProgress = 55
            maximProgress = 65
            delay = 1300
        }
    }

    override fun updateViewGeneratedGame() {
        view.setAskTitle(minimProgress, maximProgress)
        view.setProgress(0)

        startAnimating()
    }


    /**
     * Shuffles which tick shows the hit and resets the bar. After a 2500 ms lead-in, it starts a
     * ticker that sets one bar value, waits delay ms and repeats until disposed.
     */
    private fun startAnimating() {

        Collections.shuffle(booleanList)
        currentIndex = 0

        // Stops any ticker left over from an earlier round before a new one is stored.
        disposable?.dispose()

        view.setProgress(0)

        disposables.add(
                Completable.fromCallable { }.delay(2500, TimeUnit.MILLISECONDS)
                        .observeOn(executionContext.postExecutionScheduler)
                        .subscribeOn(executionContext.postExecutionScheduler)
                        .subscribe({

                            disposable = Completable.fromCallable { println("Android: startAnimating");
                                // While paused, not started or over, a tick does nothing and does
                                // not advance currentIndex, so the pattern resumes where it
                                // stopped.
                                if(!paused && isGameStarted && !isGameOver) {
                                    // Wraps after five ticks so the shuffled pattern repeats.
                                    if (currentIndex >= booleanList.size)
                                        currentIndex = 0

                                    val success = booleanList.get(currentIndex)

                                    if(success)
                                        // In round 1 (window 30 to 60) this calls randInt(31, 59),
                                        // which keeps the hit strictly inside the window.
                                        view.setProgress(randInt(this.minimProgress + 1, this.maximProgress - 1))
                                    else {
                                        // Misses go below the window on even indexes and above it
                                        // on odd ones, with a 10-point gap from the window. Round
                                        // 1 gives randInt(1, 20) or randInt(70, 98).
                                        if(currentIndex % 2 == 0)
                                            view.setProgress(randInt(1, this.minimProgress - 10))
                                        else
                                            view.setProgress(randInt(this.maximProgress + 10, 98))
                                    }

                                    currentIndex++
                                }

                            }.observeOn(executionContext.postExecutionScheduler)
                                    .subscribeOn(executionContext.postExecutionScheduler)
                                    .delay(delay, TimeUnit.MILLISECONDS).repeat()
                                    .observeOn(executionContext.postExecutionScheduler)
                                    .subscribeOn(executionContext.postExecutionScheduler).subscribe({
                                println("Android: subscription ended") }, { e ->
                                println("Android: On error post startAnimating " + e.message) })

                        }, { e -> println("Android: On error post startAnimating " + e.message) })


        )

    }


    /**
     * The range test is inclusive: in round 1, 30 and 60 count as hits, while 29 and 61 count as
     * misses.
     */
    override fun onProgressBarClicked(progress: Int) {

        if (!isAllowGameClick || !RClickUtils.allowClick(300)) return

        println("Android: $progress, $minimProgress, $maximProgress")

        vibrateClickIfNeeded()
        playClickIfNeeded()

        // Stops the ticker first so it no longer changes the bar while the result is handled.
        disposable?.dispose()

        val goodProgress = progress <= maximProgress && minimProgress <= progress

        if(goodProgress) {
            onGameCorrect()
        } else {
            onGameFailed()
        }

    }

    override fun onDestroyedActivity() {
        super.onDestroyedActivity()

        disposable?.dispose()
    }

}
