/*
 * Sets up a round where five progress bars show values scattered around a centre number, and the
 * player must pick the bar farthest from or nearest to it. prepareInBackground draws the centre,
 * five distinct offsets and a random sign for each, and stores the bar values in choice1..choice5
 * and the correct bar's value in answer. onLevelPrepared then writes these values to the
 * fragment's five bars and shows the question. useHint relies on the resumed flag that
 * prepareInBackground clears, so hints restart with each round.
 */
package app.accuracy

import android.graphics.PorterDuff
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import app.levels2.ProgressBarUpdater
import app.levels2.ProgressLevelFragment
import app.ui.util.StringResources
import java.util.Collections
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment

class BarEstimateLevel3(
    schedulerProvider: SchedulerProvider, interstitialAdRepository: InterstitialAdRepository, analyticsRepository: AnalyticsRepository,
    mediaRepository: MediaRepository, cloudUserProfileFactory: CloudUserProfileFactory, leaderboardFactory: LeaderboardFactory,
    levelsUseCaseFactory: LevelsUseCaseFactory, localUserProfileFactory: LocalUserProfileFactory
) : AbstractLevelPresenter(
    schedulerProvider, interstitialAdRepository, analyticsRepository, mediaRepository,
    cloudUserProfileFactory, leaderboardFactory, levelsUseCaseFactory, localUserProfileFactory
) {
    /**
     * The value the bars are measured against; prepareInBackground draws it from 40 to 66.
     */
    private var center: Int = 0
    /**
     * Holds the chosen offset for a moment during prepareInBackground, then the value of the bar
     * that matches it, which useHint passes to revealAnswer.
     */
    var answer: Int = 0

    /**
     * Bar values in screen order: choice1 goes to ac13_progressBar1 and so on up to choice5.
     */
    private var choice1: Int = 0
    private var choice2: Int = 0
    private var choice3: Int = 0
    private var choice4: Int = 0
    private var choice5: Int = 0
    /**
     * False until the first hint of the round, so the first hint starts the reveal and later hints
     * highlight the answer.
     */
    private var resumed: Boolean = false


    /**
     * Read by roundsCount, so the level lasts five rounds.
     */
    val trialCount: Int
        get() = 5

    val difficulty: Int
        get() = 1

    val optionCount: Int
        get() = 3

    /** The rounds of the level (trialCount), as the other older accuracy presenters count them. */
    override fun roundsCount(): Int = trialCount

    /** The screen's bar count (the net twin sets pauseReadTextRounds(5) at that step). */
    var valuesCount: Int
        get() = mode
        set(value) { mode = value }

    /** The question's centre value (the net twin draws randInt(40, 66), both ends inclusive). */
    private fun randomCenter(min: Int, max: Int): Int = randomInRange(min, max)

    /** Even rounds ask for the bar farthest from the centre, odd ones for the nearest (as the net level 13). */
    private fun isMaxVariant(): Boolean = isEvenRound()

    /**
     * Runs before onLevelPrepared, which only reads center, choice1..5 and answer and draws
     * nothing of its own.
     */
    override fun prepareInBackground() {
        resumed = false
        center = randomCenter(40, 66)
        // Distinct offsets from the center; the first five after shuffling are used
        val numbers = ArrayList<Int>()
        // 35 candidate offsets. Shuffling and taking the first five gives five distinct offsets,
        // so exactly one is the largest and one the smallest. An offset of 0 puts a bar exactly on
        // the centre.
        for (offset in 0..34) {
            numbers.add(offset)
        }
        Collections.shuffle(numbers)

        val a1 = numbers[0]
        val a2 = numbers[1]
        val a3 = numbers[2]
        val a4 = numbers[3]
        val a5 = numbers[4]
        // The choice works on offsets, not on bar values. For example, offsets 3, 17, 8, 25 and 1
        // give 25 in the max variant and 1 in the other.
        answer = if (isMaxVariant()) {
            Collections.max(listOf(a1, a2, a3, a4, a5))
        } else {
            Collections.min(listOf(a1, a2, a3, a4, a5))
        }

        // A random sign for each bar keeps the distance the same but places the bar above or below
        // the centre. Values therefore range from 40 - 34 = 6 up to 66 + 34 = 100.
        val b1 = if (random.nextBoolean()) center + a1 else center - a1
        val b2 = if (random.nextBoolean()) center + a2 else center - a2
        val b3 = if (random.nextBoolean()) center + a3 else center - a3
        val b4 = if (random.nextBoolean()) center + a4 else center - a4
        val b5 = if (random.nextBoolean()) center + a5 else center - a5

        choice1 = b1
        choice2 = b2
        choice3 = b3
        choice4 = b4
        choice5 = b5

        // Turns the winning offset into its bar's value. Because the offsets are distinct, only
        // one branch can match, and else covers a5. With centre 50, a4 = 25 and a minus sign,
        // answer becomes 25.
        when (answer) {
            a1 -> {
                answer = choice1
            }

            a2 -> {
                answer = choice2
            }

            a3 -> {
                answer = choice3
            }

            a4 -> {
                answer = choice4
            }

            else -> {
                answer = choice5
            }
        }
    }

    override fun onLevelPrepared() {
        // Each step below casts requireView to ProgressLevelFragment, so this presenter only works
        // with that fragment type.
        val fragment: BaseLevelFragment<*> = requireView() as ProgressLevelFragment
        if (!isMaxVariant()) {
            fragment.setQuestion(StringResources.getFormatted(2131820579, center.toString()))
        } else {
            fragment.setQuestion(StringResources.getFormatted(2131820580, center.toString()))
        }

        val host1 = requireView() as ProgressLevelFragment
        // SRC_IN tints the bar's drawable with the fragment's progressColor, so every bar has the
        // same colour.
        host1.ac13_progressBar1.progressDrawable.setColorFilter(host1.progressColor, PorterDuff.Mode.SRC_IN)
        // Both progress and secondaryProgress are set to the bar value, so the two layers start at
        // the same length.
        host1.ac13_progressBar1.progress = choice1
        host1.ac13_progressBar1.secondaryProgress = choice1
        // Each bar's value, together with a fixed index, is queued on the inflated view through
        // post, and the view runs it later. The same pattern repeats for bars 2 to 5 with their
        // own indices.
        host1.inflatedView!!.post(ProgressBarUpdater(host1, choice1, 4))

        val host2 = requireView() as ProgressLevelFragment
        host2.ac13_progressBar2.progressDrawable.setColorFilter(host2.progressColor, PorterDuff.Mode.SRC_IN)
        host2.ac13_progressBar2.progress = choice2
        host2.ac13_progressBar2.secondaryProgress = choice2
        host2.inflatedView!!.post(ProgressBarUpdater(host2, choice2, 2))

        val host3 = requireView() as ProgressLevelFragment
        host3.ac13_progressBar3.progressDrawable.setColorFilter(host3.progressColor, PorterDuff.Mode.SRC_IN)
        host3.ac13_progressBar3.progress = choice3
        host3.ac13_progressBar3.secondaryProgress = choice3
        host3.inflatedView!!.post(ProgressBarUpdater(host3, choice3, 0))

        val host4 = requireView() as ProgressLevelFragment
        host4.ac13_progressBar4.progressDrawable.setColorFilter(host4.progressColor, PorterDuff.Mode.SRC_IN)
        host4.ac13_progressBar4.progress = choice4
        host4.ac13_progressBar4.secondaryProgress = choice4
        host4.inflatedView!!.post(ProgressBarUpdater(host4, choice4, 1))

        val host5 = requireView() as ProgressLevelFragment
        host5.ac13_progressBar5.progressDrawable.setColorFilter(host5.progressColor, PorterDuff.Mode.SRC_IN)
        host5.ac13_progressBar5.progress = choice5
        host5.ac13_progressBar5.secondaryProgress = choice5
        host5.inflatedView!!.post(ProgressBarUpdater(host5, choice5, 3))

        val finisher = requireView() as ProgressLevelFragment
        // Called directly after all five updaters have been queued.
        finisher.onBarsDisplayed()
    }

    /**
     * Runs the base hint handling first, then takes one of two steps depending on resumed.
     */
    override fun useHint() {
        super.useHint()

        // The first step of a round starts the reveal, and each later step highlights the answer.
        // prepareInBackground clears resumed, so every round begins with startRevealing.
        if (resumed) {
            val highlight = requireView() as ProgressLevelFragment
            // Passes the bar value in answer, not the offset.
            highlight.revealAnswer(answer, -1)
        } else {
            resumed = true
            val update = requireView() as ProgressLevelFragment
            update.startRevealing()
        }
    }
}

/** The fragment's name for this presenter. */
typealias BarEstimateLevel = BarEstimateLevel3

/** The question at the top of the screen (the net twin's setAskTitle): the new text is animated in. */
private fun BaseLevelFragment<*>.setQuestion(text: String) = animateAskTitle(text)
