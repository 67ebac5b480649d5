/*
 * Runs a level where the player drags number strings into the target order. prepareInBackground
 * fills initialNumbers with that order, onLevelPrepared shows a shuffled copy in the fragment's
 * adapter, and onDragEnded compares each drop with the target, calling onCorrectAnswer on a full
 * match. initialNumbers is the state these methods share, so prepareInBackground must run before
 * the level is shown or dropped on.
 */
package app.game.level2

import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.NumberListBuilder
import throttle.ClickThrottle
import app.ui.dispatch.RunnableTask
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment

class MathLevel10Presenter(
        levelsUsecaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory, mediaRepository: MediaRepository,
        cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
        executionContext: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository,
        analyticsRepository: AnalyticsRepository, private val randomizer: NumberListBuilder
) : AbstractLevelPresenter(executionContext, interstitialAdRepository, analyticsRepository,
        mediaRepository, cloudUserProfileFactory, leaderboardFactory,
        levelsUsecaseFactory, localUserProfileFactory), LevelPresenter {

    /**
     * Target order for the round; onLevelPrepared, onDragEnded and useHint all read it, and only
     * prepareInBackground rewrites it.
     */
    private val initialNumbers = ArrayList<String>()

    /**
     * Fixed at five rounds whatever the level.
     */
    override fun roundsCount(): Int {
        return 5
    }

    fun hasBonus(): Boolean {
        return true
    }

    init {
    }

    /**
     * Runs the base preparation first, then refills the target list; clearing first stops the
     * previous round's numbers from staying at the front.
     */
    override fun prepareInBackground() {
        super.prepareInBackground()
        initialNumbers.clear()
        // Rebuilt after the base reset, with its length set by the round.
        @Suppress("UNCHECKED_CAST")
        initialNumbers.addAll(NumberListBuilder.buildNumberList(level) as List<String>)
        // Writes each target value to standard output, one line per entry.
        for (s in initialNumbers) {
            println("Android: initialNumbersList: $s")
        }
    }

    /**
     * Starts the base-class coin and profile observers; onDragEnded calls the same pair on each
     * drop it accepts.
     */
    fun initSession() {
        observeCoins()
        observeProfile()
    }

    /**
     * Casts view to MathLevel10Fragment, so the presenter must be attached to that fragment. The
     * safe call skips enabling when no touch callback is set.
     */
    override fun onLevelPrepared() {
        (view as MathLevel10Fragment).animateAskTitle(StringResources.getString(2131821270))
        val fragment = view as MathLevel10Fragment
        fragment.adapter.enabled = true
        fragment.touchCallback?.enabled = true
        // The adapter gets a new shuffled list whose order differs from the target, while
        // initialNumbers keeps the target order for the check.
        val curList = stabilize(initialNumbers)
        val levelView = view as MathLevel10Fragment
        // Replaces the adapter contents wholesale and redraws every row with notifyDataSetChanged.
        levelView.adapter.items.clear()
        levelView.adapter.items.addAll(curList)
        levelView.adapter.notifyDataSetChanged()
        ClickThrottle.reset()
    }

    /**
     * After the base hint handling, the task is posted to the RecyclerView's queue, so it runs on
     * the UI thread after pending work, with the target list to work from.
     */
    override fun useHint() {
        super.useHint()
        val fragment = view as MathLevel10Fragment
        fragment.recyclerView.post(
            RunnableTask(
                23,
                fragment,
                initialNumbers
            )
        )
    }

    /**
     * Checks a drop by position. Example: with target ["3", "7", "9"], a drop of ["3", "9", "7"]
     * fails at index 1 and returns with no call, while ["3", "7", "9"] passes every index and
     * reaches onCorrectAnswer.
     */
    fun onDragEnded(list: ArrayList<String>) {
        println("Android: onDragEnded: ")
        // Empty drops and drops after completion are ignored. Drops made while not accepting also
        // return before the timer stops.
        if (list.isEmpty() || isFinished) return
        if (!isReady) return
        // The drop clicks (vibration and sound, as the player's settings allow) before the order
        // is checked.
        observeCoins()
        observeProfile()
        // The return on a mismatch leaves onDragEnded itself, since forEachIndexed is inline and
        // the return is non-local.
        list.forEachIndexed { index, element ->
            println("Android: ${list[index]}, ${initialNumbers[index]}")
            if (element != initialNumbers[index]) {
                return
            }
        }
        println("Android: onGameCorrect:")
        onCorrectAnswer()
    }

    // Shuffles until the order differs from the given one.
    private fun stabilize(input: ArrayList<String>): List<String> {
        // shuffled() returns a new list and leaves input unchanged.
        val shuffledList = input.shuffled()
        // One differing position is enough. Example: ["1", "2", "3"] shuffled to ["2", "1", "3"]
        // differs at index 0 and is returned, while an identical shuffle falls through to another
        // try.
        input.forEachIndexed { index, element ->
            if (shuffledList[index] != element) return shuffledList
        }
        // Each retry is a new recursive call, so input needs at least two different values for the
        // recursion to end.
        return stabilize(input)
    }

}
