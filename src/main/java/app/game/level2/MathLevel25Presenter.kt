/*
 * Builds a five-round ordering level from the level's number pairs: in the background it turns
 * them into text labels, sorts them into the expected order and keeps that list in selectedItems.
 * On preparation a shuffled copy fills the fragment's adapter, and the list is also used by the
 * hint and by the answer check. This means prepareInBackground must run before onLevelPrepared,
 * useHint or verifyAnswers. Coin and profile observation starts in initSession and runs again on
 * each accepted answer attempt.
 */
package app.game.level2

import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import app.dispatch.SortComparator
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import app.game.levels.LevelPresenter
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.business.application.repository.media.MediaRepository
import app.quiz.PairLevelData
import app.ui.dispatch.RunnableTask
import throttle.ClickThrottle
import app.ui.util.StringResources
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment

/**
 * levelData supplies the easy and hard pair lists and the compact-format flag read during
 * preparation.
 */
class MathLevel25Presenter(
    levelsUsecaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    private val levelData: PairLevelData
) : AbstractLevelPresenter(
    executionContext, interstitialAdRepository, analyticsRepository,
    mediaRepository, cloudUserProfileFactory, leaderboardFactory,
    levelsUsecaseFactory, localUserProfileFactory
),
    LevelPresenter {

    /* ------------------------------------------------------------ */
    /* State                                                        */
    /* ------------------------------------------------------------ */

    private val selectedItems = ArrayList<String>()

    init {
    }

    /* ------------------------------------------------------------ */
    /* Lifecycle                                                    */
    /* ------------------------------------------------------------ */

    override fun prepareInBackground() {
        super.prepareInBackground()

        // Cleared first because addAll below appends, so a repeated preparation would otherwise
        // stack old labels on the new ones.
        selectedItems.clear()

        val pairs = levelData.easyPairs
        val isCompactFormat = levelData.compactFormat

        // Levels 1 to 3 use the easy pairs; level 4 and every other value, including 0 or
        // negatives, fall to the hard pairs. Each case has its own drop count and comparator type.
        val items: ArrayList<String> = when (level) {
            1 -> buildLabels(pairs, dropCount = 6, comparatorType = 13, isCompactFormat)
            2 -> buildLabels(pairs, dropCount = 7, comparatorType = 10, isCompactFormat)
            3 -> buildLabels(pairs, dropCount = 8, comparatorType = 11, isCompactFormat)
            4 -> buildLabels(levelData.hardPairs, dropCount = 9, comparatorType = 12, isCompactFormat)
            else -> buildLabels(levelData.hardPairs, dropCount = 10, comparatorType = 9, isCompactFormat)
        }

        selectedItems.addAll(items)
    }

    /* ------------------------------------------------------------ */
    /* Helpers                                                      */
    /* ------------------------------------------------------------ */

    private fun buildLabels(
        source: List<IntPair<*, *>>,
        dropCount: Int,
        comparatorType: Int,
        isCompactFormat: Boolean
    ): ArrayList<String> {

        // The copy keeps source unchanged. The source must hold at least dropCount pairs, since
        // takeLast throws on a negative count.
        val pairs = ArrayList(source)
        // This appends the last size minus dropCount pairs again, so they appear twice. For
        // example, 10 pairs with dropCount 6 give 10 + 4 = 14 entries, with the last four doubled.
        pairs += source.takeLast(source.size - dropCount)

        // The order given by SortComparator(comparatorType) is the answer the player must
        // reproduce.
        pairs.sortWith(SortComparator(comparatorType))

        // A pair with 3 and 4 becomes "3x4" in compact format and "3 x 4" otherwise. Labels are
        // compared as strings later, so the format must match the adapter's.
        return pairs.mapTo(ArrayList()) { pair ->
            if (isCompactFormat)
                "${pair.first}x${pair.second}"
            else
                "${pair.first} x ${pair.second}"
        }
    }

    override fun roundsCount(): Int = 5

    fun initSession() {
        observeCoins()
        observeProfile()
    }

    override fun onLevelPrepared() {

        (view as MathLevel25Fragment)
            .animateAskTitle(StringResources.getString(2131821271))

        (view as MathLevel25Fragment).adapter.enabled = true
        (view as MathLevel25Fragment)
            .touchCallback?.enabled = true

        // The list is reshuffled until it differs from the answer, so the level never opens
        // already solved.
        val shuffled = shuffleUntilDifferent(selectedItems)

        (view as MathLevel25Fragment).adapter.items.clear()
        (view as MathLevel25Fragment).adapter.items.addAll(shuffled)
        (view as MathLevel25Fragment).adapter.notifyDataSetChanged()

        ClickThrottle.reset()
    }

    override fun useHint() {
        super.useHint()

        val fragment = view as MathLevel25Fragment
        // View.post queues the hint task on the UI thread with the answer list, so it runs after
        // the current frame's pending work.
        fragment
            .recyclerView
            .post(RunnableTask(25, fragment, selectedItems))
    }

    /**
     * This compares the submitted order with selectedItems position by position. A list longer
     * than selectedItems runs past its end and throws.
     */
    fun verifyAnswers(items: ArrayList<String>) {

        // Ignored calls return before anything is observed: empty input, an answered level or an
        // inactive level.
        if (items.isEmpty() || isFinished) return
        if (!isActive()) return

        // Observation runs before the comparison, so it happens for wrong orders as well as right
        // ones.
        observeCoins()
        observeProfile()

        // With an answer of [a, b, c] and a submission of [a, c, b], the mismatch at index 1
        // returns with no outcome call.
        for (i in items.indices) {
            if (items[i] != selectedItems[i]) return
        }

        // This is reached only when every compared position matched.
        onCorrectAnswer()
    }

    /* ------------------------------------------------------------ */
    /* Static logic                                                 */
    /* ------------------------------------------------------------ */

    companion object {

        /* Shuffles until at least one position differs from the source order */
        @JvmStatic
        fun shuffleUntilDifferent(source: ArrayList<String>): List<String> {

            // shuffled() returns a new list, so selectedItems keeps the sorted answer.
            val shuffled = source.shuffled()

            for (i in source.indices) {
                if (shuffled[i] != source[i]) {
                    return shuffled
                }
            }

            // Each retry is a fresh shuffle. With n distinct labels, a shuffle equals the source
            // with chance 1/n!, which is 1/24 for four.
            return shuffleUntilDifferent(source)
        }
    }
}
