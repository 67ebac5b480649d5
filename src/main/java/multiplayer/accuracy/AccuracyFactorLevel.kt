/*
 * Runs a five-round multiplayer accuracy level in which six bars show fractional factors and the
 * player must find one target bar. prepareInBackground picks the six factors for the current round
 * and derives targetFactor from them. onLevelPrepared then pushes those factors onto the
 * fragment's six line views, each with a fixed theme color. useHint later reads targetFactor to
 * decide which bars it may hide. All three methods share the factor fields, so prepareInBackground
 * must run first in each round. The ask title and the min-or-max choice both follow isEvenRound(),
 * so the prompt and the rule switch together.
 */
package multiplayer.accuracy

import android.view.View
import app.levels.multiplayer.BaseMultiplayerLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerGameLogicApiRepository
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import kotlin.math.max
import kotlin.math.min
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel10LineView
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel32Fragment

class AccuracyFactorLevel(
    levelsUseCaseFactory: LevelsUseCaseFactory,
    localUserProfileFactory: LocalUserProfileFactory,
    mediaRepository: MediaRepository,
    leaderboardFactory: LeaderboardFactory,
    cloudUserProfileFactory: CloudUserProfileFactory,
    executionContext: SchedulerProvider,
    interstitialAdRepository: InterstitialAdRepository,
    analyticsRepository: AnalyticsRepository,
    multiplayerGameLogicApiRepository: MultiplayerGameLogicApiRepository,
    multiplayerApiObserver: MultiplayerApiObserver
) : BaseMultiplayerLevelPresenter(
    levelsUseCaseFactory,
    localUserProfileFactory,
    mediaRepository,
    leaderboardFactory,
    cloudUserProfileFactory,
    executionContext,
    interstitialAdRepository,
    analyticsRepository,
    multiplayerGameLogicApiRepository,
    multiplayerApiObserver
) {



    /**
     * The six bar factors, one per line view in order, set in prepareInBackground and read by
     * onLevelPrepared. Each round's six source values are distinct, so after shuffling no two
     * factors are equal.
     */
    private var factor1: Float = 0f
    private var factor2: Float = 0f
    private var factor3: Float = 0f
    private var factor4: Float = 0f
    private var factor5: Float = 0f
    private var factor6: Float = 0f
    /**
     * Factor of the one bar the player must find. It is public, kept until the next
     * prepareInBackground, and compared against every bar in useHint.
     */
    var targetFactor: Float = 0f

    /** The round being played (the base's level). */
    private val round: Int get() = level

    fun getDifficulty(): Int {
        return 5
    }

    /**
     * Five rounds, matching the five value sets in prepareInBackground; a round number outside 1
     * to 5 matches none of them.
     */
    override fun roundsCount(): Int {
        return 5
    }

    fun getStartLevel(): Int {
        return 1
    }


    // Each round spreads six close factors over the bars; the target is the smallest or the largest one.
    override fun prepareInBackground() {

        // Round 1 uses tenths from 0.2 to 0.7, which are far apart. Later rounds use hundredths
        // that bunch closer: round 3 spans only 0.50 to 0.57, with one-hundredth steps above 0.53.
        // If round is outside 1 to 5, no branch runs and the factors keep whatever the previous
        // round left.
        if (round == 1) {
            val targetGroup = mutableListOf<Int>()
            targetGroup.add(2)
            targetGroup.add(3)
            targetGroup.add(4)
            targetGroup.add(5)
            targetGroup.add(6)
            targetGroup.add(7)

            // Shuffling before the assignment decides which bar gets which value, so the target
            // lands on a random bar each round.
            targetGroup.shuffle()
            factor1 = (targetGroup[0]) / 10f
            factor2 = (targetGroup[1]) / 10f
            factor3 = (targetGroup[2]) / 10f
            factor4 = (targetGroup[3]) / 10f
            factor5 = (targetGroup[4]) / 10f
            factor6 = (targetGroup[5]) / 10f
        } else if (round == 2) {
            val targetGroup = mutableListOf<Int>()
            targetGroup.add(20)
            targetGroup.add(24)
            targetGroup.add(27)
            targetGroup.add(30)
            targetGroup.add(33)
            targetGroup.add(35)

            targetGroup.shuffle()
            factor1 = (targetGroup[0]) / 100f
            factor2 = (targetGroup[1]) / 100f
            factor3 = (targetGroup[2]) / 100f
            factor4 = (targetGroup[3]) / 100f
            factor5 = (targetGroup[4]) / 100f
            factor6 = (targetGroup[5]) / 100f
        } else if (round == 3) {
            val targetGroup = mutableListOf<Int>()
            targetGroup.add(50)
            targetGroup.add(53)
            targetGroup.add(54)
            targetGroup.add(55)
            targetGroup.add(56)
            targetGroup.add(57)

            targetGroup.shuffle()
            factor1 = (targetGroup[0]) / 100f
            factor2 = (targetGroup[1]) / 100f
            factor3 = (targetGroup[2]) / 100f
            factor4 = (targetGroup[3]) / 100f
            factor5 = (targetGroup[4]) / 100f
            factor6 = (targetGroup[5]) / 100f
        } else if (round == 4) {
            val targetGroup = mutableListOf<Int>()
            targetGroup.add(60)
            targetGroup.add(63)
            targetGroup.add(64)
            targetGroup.add(65)
            targetGroup.add(66)
            targetGroup.add(67)

            targetGroup.shuffle()
            factor1 = (targetGroup[0]) / 100f
            factor2 = (targetGroup[1]) / 100f
            factor3 = (targetGroup[2]) / 100f
            factor4 = (targetGroup[3]) / 100f
            factor5 = (targetGroup[4]) / 100f
            factor6 = (targetGroup[5]) / 100f
        } else if (round == 5) {
            val targetGroup = mutableListOf<Int>()
            targetGroup.add(75)
            targetGroup.add(77)
            targetGroup.add(78)
            targetGroup.add(79)
            targetGroup.add(80)
            targetGroup.add(81)

            targetGroup.shuffle()
            factor1 = (targetGroup[0]) / 100f
            factor2 = (targetGroup[1]) / 100f
            factor3 = (targetGroup[2]) / 100f
            factor4 = (targetGroup[3]) / 100f
            factor5 = (targetGroup[4]) / 100f
            factor6 = (targetGroup[5]) / 100f
        }

        // Worked case for round 2's set {0.20, 0.24, 0.27, 0.30, 0.33, 0.35}. When isEvenRound()
        // is true the target is the minimum, 0.20; otherwise it is the maximum, 0.35. Because the
        // values are distinct, exactly one bar holds it.
        targetFactor = if (isEvenRound()) {
            min(
                min(factor1, min(factor2, factor3)),
                min(factor4, min(factor5, factor6))
            )
        } else {
            max(
                max(factor1, max(factor2, factor3)),
                max(factor4, max(factor5, factor6))
            )
        }
    }

    /**
     * The view must be a MultiplayerAccuracyLevel32Fragment, or the cast throws. The title comes
     * from the same isEvenRound() test that picked min or max in prepareInBackground.
     */
    override fun onLevelPrepared() {
        val fragment = requireView() as MultiplayerAccuracyLevel32Fragment

        if (!isEvenRound()) {
            fragment.animateAskTitle(StringResources.getString(R.string.accuracy_level_32_title))
        } else {
            fragment.animateAskTitle(StringResources.getString(R.string.tap_on_incorrect_bar))
        }
        // Bar n takes factor n, so the bars follow the shuffled order. The colors are fixed per
        // position and say nothing about which bar is the target.
        fragment.getAc32Line1().setFactor(factor1)
        fragment.getAc32Line1().setColor(ThemeResources.colorCardFront)

        fragment.getAc32Line2().setFactor(factor2)
        fragment.getAc32Line2().setColor(ThemeResources.colorCardBack)

        fragment.getAc32Line3().setFactor(factor3)
        fragment.getAc32Line3().setColor(ThemeResources.defaultColor)

        fragment.getAc32Line4().setFactor(factor4)
        fragment.getAc32Line4().setColor(ThemeResources.colorTextSecondary)

        fragment.getAc32Line5().setFactor(factor5)
        fragment.getAc32Line5().setColor(ThemeResources.colorDivider)

        fragment.getAc32Line6().setFactor(factor6)
        fragment.getAc32Line6().setColor(ThemeResources.colorBackground)
    }


    // Hides three random bars that do not hold the target factor.
    override fun useHint() {
        // The base hint handling runs first, before any bar is hidden.
        super.useHint()

        val fragment = requireView() as MultiplayerAccuracyLevel32Fragment
        val randomList = mutableListOf<AccuracyLevel10LineView>()
        randomList.add(fragment.getAc32Line1())
        randomList.add(fragment.getAc32Line2())
        randomList.add(fragment.getAc32Line3())
        randomList.add(fragment.getAc32Line4())
        randomList.add(fragment.getAc32Line5())
        randomList.add(fragment.getAc32Line6())

        // The shuffled view order picks which non-target bars go. When only one bar matches
        // targetFactor, five candidates remain and the count starting at 3 stops the loop after
        // exactly three are hidden, leaving the target and two others visible.
        randomList.shuffle()
        var remaining = 3
        for (item in randomList) {
            // This is exact float equality. It matches only where getFactor() returns the same
            // value onLevelPrepared passed to setFactor, which is also the value targetFactor was
            // taken from.
            if (item.getFactor() == targetFactor) {
                continue
            }
            remaining--
            item.visibility = View.INVISIBLE
            if (remaining <= 0) break
        }
    }

}
