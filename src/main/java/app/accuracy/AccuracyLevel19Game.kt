/*
 * Sets up one round of a six-line length comparison. prepareInBackground draws six distinct
 * factors from a level-specific integer range and stores the smallest or largest of them in
 * extremeValue, depending on round parity. onLevelPrepared gives each factor and its own theme
 * color to one of the six lines of Accuracy19Fragment, and it picks the question text by the same
 * parity test. useHint shuffles those lines and hides three whose factor differs from
 * extremeValue. prepareInBackground has to run before the other two, because both read the values
 * and extremeValue that it sets.
 */
package app.accuracy

import android.view.View
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.base2.AbstractLevelPresenter
import app.levels2.Accuracy19Fragment
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.R

/**
 * AccuracyLevel19Game — business logic for Accuracy Level 19.
 *
 * Six lines get random length factors:
 *   L1 — {1,…,8} / 10
 *   L2 — {20,…,80} step 5 / 100
 *   L3 — {50,…,70} step 3 / 100
 *   L4 — {60,…,80} step 3 / 100
 *   L5 — {45,…,55} step 2 / 100
 *
 * The extreme value is the smallest factor when the level is inverted, the biggest otherwise.
 * After the views are shown, three lines that do not hold the extreme value are hidden.
 */
class AccuracyLevel19Game(
    schedulerProvider: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository,
    cloudUserProfileFactory: CloudUserProfileFactory,
    leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {

    private var value1: Float = 0f
    private var value2: Float = 0f
    private var value3: Float = 0f
    private var value4: Float = 0f
    private var value5: Float = 0f
    private var value6: Float = 0f
    /**
     * Set at the end of prepareInBackground. useHint compares each line's getFactor() against it
     * with exact float equality, so it spares the answer line only if getFactor returns the same
     * float that setFactor was given.
     */
    var extremeValue: Float = 0f

    fun getLevelType(): Int = 1
    fun getLineCount(): Int = 5
    fun getDifficulty(): Int = 5
    /**
     * The round count is 5, taken from getLineCount.
     */
    override fun roundsCount(): Int = getLineCount()

    /** Even rounds ask for the smallest value, odd ones for the largest (as the net level 19 asks). */
    fun isInverted(): Boolean = isEvenRound()

    /**
     * Each branch fills a list, shuffles it and keeps its first six entries, so the six factors
     * are a random pick without repeats. Level numbers other than 1 to 5 match no branch and leave
     * the six values as they were (0f before any round).
     */
    override fun prepareInBackground() {
        when {
            levelNumber == 1 -> {
                val nums = mutableListOf<Int>()
                var i = 1
                // Adds 1 through 8, giving eight candidates. For example, a shuffle starting 3, 7,
                // 1 yields value1 = 0.3, value2 = 0.7 and value3 = 0.1.
                while (i < 9) nums.add(i++)
                nums.shuffle()
                value1 = nums[0] / 10f; value2 = nums[1] / 10f; value3 = nums[2] / 10f
                value4 = nums[3] / 10f; value5 = nums[4] / 10f; value6 = nums[5] / 10f
            }
            levelNumber == 2 -> {
                val nums = mutableListOf<Int>()
                // There are thirteen candidates 20, 25, …, 80, so factors run from 0.20 to 0.80.
                for (i in 20..80 step 5) nums.add(i)
                nums.shuffle()
                value1 = nums[0] / 100f; value2 = nums[1] / 100f; value3 = nums[2] / 100f
                value4 = nums[3] / 100f; value5 = nums[4] / 100f; value6 = nums[5] / 100f
            }
            levelNumber == 3 -> {
                val nums = mutableListOf<Int>()
                // There are seven candidates 50, 53, …, 68; the step of 3 stops below 70, so 0.70
                // never occurs.
                for (i in 50..70 step 3) nums.add(i)
                nums.shuffle()
                value1 = nums[0] / 100f; value2 = nums[1] / 100f; value3 = nums[2] / 100f
                value4 = nums[3] / 100f; value5 = nums[4] / 100f; value6 = nums[5] / 100f
            }
            levelNumber == 4 -> {
                val nums = mutableListOf<Int>()
                // There are seven candidates 60, 63, …, 78; as above, 80 itself is never reached.
                for (i in 60..80 step 3) nums.add(i)
                nums.shuffle()
                value1 = nums[0] / 100f; value2 = nums[1] / 100f; value3 = nums[2] / 100f
                value4 = nums[3] / 100f; value5 = nums[4] / 100f; value6 = nums[5] / 100f
            }
            levelNumber == 5 -> {
                val nums = mutableListOf<Int>()
                // There are exactly six candidates 45, 47, …, 55, so all are used and only their
                // order across the lines is random.
                for (i in 45..55 step 2) nums.add(i)
                nums.shuffle()
                value1 = nums[0] / 100f; value2 = nums[1] / 100f; value3 = nums[2] / 100f
                value4 = nums[3] / 100f; value5 = nums[4] / 100f; value6 = nums[5] / 100f
            }
        }
        // Inverted rounds take the minimum. With factors 0.3, 0.7, 0.1, 0.5, 0.8, 0.2 the answer
        // is 0.1, and otherwise it is 0.8.
        extremeValue = if (isInverted()) {
            minOf(value1, value2, value3, value4, value5, value6)
        } else {
            maxOf(value1, value2, value3, value4, value5, value6)
        }
    }

    override fun onLevelPrepared() {
        val v = view as Accuracy19Fragment
        // The question wording follows the same isInverted() test that chose extremeValue, so the
        // text and the stored answer agree.
        if (!isInverted()) v.animateAskTitle(StringResources.getString(R.string.accuracy_question_19))
        else v.animateAskTitle(StringResources.getString(R.string.accuracy_question_19_inverted))

        // Line n gets value n, and each line has its own theme color so the six lines stay
        // distinguishable.
        v.ac19_line1.apply { setFactor(value1); setColor(ThemeResources.colorCardFront) }
        v.ac19_line2.apply { setFactor(value2); setColor(ThemeResources.colorCardBack) }
        v.ac19_line3.apply { setFactor(value3); setColor(ThemeResources.defaultColor) }
        v.ac19_line4.apply { setFactor(value4); setColor(ThemeResources.colorTextSecondary) }
        v.ac19_line5.apply { setFactor(value5); setColor(ThemeResources.colorDivider) }
        v.ac19_line6.apply { setFactor(value6); setColor(ThemeResources.colorButtonText) }
    }

    override fun useHint() {
        // The parent hint handling runs before any line is hidden.
        super.useHint()
        // The chain shuffles before filtering, so which three of the non-answer lines get hidden
        // changes on each call. INVISIBLE keeps their layout space, so the remaining lines do not
        // shift.
        val v = view as Accuracy19Fragment
        // Hide 3 lines in random order, never the one holding the extreme value
        mutableListOf(v.ac19_line1, v.ac19_line2, v.ac19_line3, v.ac19_line4, v.ac19_line5, v.ac19_line6)
            .apply { shuffle() }
            .filter { it.getFactor() != extremeValue }
            .take(3)
            .forEach { it.setVisibility(View.INVISIBLE) }
    }
}
